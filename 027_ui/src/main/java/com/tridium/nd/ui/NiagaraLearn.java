/*
 * Provides abstract discovery support for a workbench manager: it records the component being
 * managed, connects to stations through a `FoxSessionSupport`, and lists a station's objects by a
 * BQL query. `load` must run before `connect`, because it sets `target` and `sessionSupport`.
 * `bqlDiscover` seeds a default query and lets the user edit it in a query builder dialog. It then
 * runs the query through the station's point device extension and passes the table to
 * `updateTable`, which makes one `Node` per row and replaces the learn roots. `getBqlProjection`
 * builds the select list from the `Column` objects in order and appends the encoded icon last.
 * `Node.update` relies on that layout, and `Column.get` indexes node cells by the column's
 * position.
 */
package com.tridium.nd.ui;

import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.BLearnStation;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.discover.NiagaraLearnUtil;
import com.tridium.nd.point.BNiagaraPointDeviceExt;
import com.tridium.workbench.bql.builder.BBqlQueryBuilder;

import java.util.ArrayList;
import java.util.Optional;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.Row;
import javax.baja.collection.TableCursor;
import javax.baja.gx.BImage;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrLearn;

/**
 * NiagaraLearn is the abstract implementation of MgrLearn
 * for Niagara discovery.
 */
public abstract class NiagaraLearn extends MgrLearn
{

  protected NiagaraLearn(BAbstractManager manager)
  {
    super(manager);
  }

  public BComponent getTarget() { return target; }

///////////////////////////////////////////////////////////////////////////
// MgrLearn overrides
///////////////////////////////////////////////////////////////////////////

  protected BWidget makeJobBar()
  {
    // No job bar is shown for this learn pane.
    return null;
  }

  public void load(BComponent target)
  {
    // The session support is rebuilt for each loaded target. A target whose session is not a
    // `BFoxSession` gets support with a null target session, so every later `connect` shows the
    // "no target session" error.
    super.load(target);
    this.target = target;
    BISession session = target.getSession();
    if (session instanceof BFoxSession)
      sessionSupport = new FoxSessionSupport(getManager(), (BFoxSession)session);
    else
      sessionSupport = new FoxSessionSupport(getManager(), null);
  }

///////////////////////////////////////////////////////////////////////////
// Connect
///////////////////////////////////////////////////////////////////////////

  public BFoxSession connect(BNiagaraStation s)
  {
    // The station is leased before its connection settings are read.
    s.lease(1);
    return sessionSupport.connect(s.getStationName(), s.getAddress(), s.getClientConnection().getPort(), s.getClientConnection().getUseFoxs(),
      s.getClientConnection().getFoxOverWebsocket(), s.getClientConnection().getFoxOverWebsocketPort());
  }

  public BFoxSession connect(BLearnStation s, boolean useHostName)
  {
     // `useHostName` picks between the learned host name and the learned address for the "ip:"
     // host ord.
     String host = useHostName ? s.getHostName() : s.getHostAddress();
     BFoxClientWebsocketBehavior foxwssBehavior = BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails;
     boolean useFoxs=false;
     int websocketPort = s.getFoxwssPort();

     // This uses the same scheme rules as `FoxSessionSupport.connect(BLearnStation)`: foxwss is
     // websocket only and falls back to the Fox port, and a zero websocket port otherwise disables
     // websocket.
     if (s.getScheme().equalsIgnoreCase("foxs")) {
       useFoxs=true;
     }

     if(("foxwss").equalsIgnoreCase(s.getScheme())) {
       useFoxs = true;
       foxwssBehavior = BFoxClientWebsocketBehavior.useWebsocketOnly;
       if(websocketPort==0) websocketPort=s.getFoxPort();
     } else if(websocketPort==0) {
       foxwssBehavior = BFoxClientWebsocketBehavior.websocketDisabled;
     }
     return sessionSupport.connect(s.getStationName(), BOrd.make("ip:" + host), s.getFoxPort(), useFoxs,
        foxwssBehavior,
        websocketPort);
  }

  public BFoxSession connect(String stationName,
                             BOrd host,
                             int foxPort,
                             boolean useFoxs,
                             BFoxClientWebsocketBehavior foxwssBehavior,
                             int websocketPort) {
    return sessionSupport.connect(stationName, host, foxPort, useFoxs, foxwssBehavior, websocketPort);
  }

///////////////////////////////////////////////////////////////////////////
// Discovery
///////////////////////////////////////////////////////////////////////////

  public void bqlDiscover(BNiagaraStation station, BTypeSpec filterType, Context cx) throws Exception
  {
    // Only the first call seeds the default query; later calls reopen the builder with the last
    // query the user accepted.
    if(bqlQuery == null) { bqlQuery = getDefaultDiscoveryQuery(filterType); }

    Optional<BOrd> discoveryQuery = getDiscoveryQuery(station, filterType, cx);
    // An empty result (the user gave no query) leaves the table and `bqlQuery` unchanged.
    if(!discoveryQuery.isPresent()){
      return;
    }
    // The accepted ord is made session-relative before it is stored and run.
    bqlQuery = discoveryQuery.get().relativizeToSession();

    BNiagaraPointDeviceExt points = station.getPoints();
    BITable<?> table = NiagaraLearnUtil.bqlDiscoverViaProxyExt(points, bqlQuery);

    updateTable(table);
  }

  protected BOrd getDefaultDiscoveryQuery(BTypeSpec filterType){
    // For example, columns projecting "name" and "out" with a filter type control:NumericPoint
    // give "station:|slot:/|bql:select name,out,icon.encodeToString from control:NumericPoint".
    return BOrd.make("station:|slot:/|bql:select " + getBqlProjection() + " from "+ filterType);
  }

  protected Optional<BOrd> getDiscoveryQuery(BNiagaraStation station, BTypeSpec filterType, Context cx) throws Exception
  {
    BNiagaraPointDeviceExt points = station.getPoints();
    // The builder is rooted at the point roots discovered through the station's proxy extension,
    // so the user browses the remote station.
    BINavNode root = NiagaraLearnUtil.discoverPointRootsViaProxyExt(points, cx);
    BBqlQueryBuilder builder = new BBqlQueryBuilder((BObject)root, bqlQuery, false);
    BOrd bqlFromUser = builder.open(getManager());

    // A null ord from the builder becomes an empty `Optional`.
    return Optional.ofNullable(bqlFromUser);
  }


  public String getBqlProjection()
  {
    StringBuilder s = new StringBuilder();
    MgrColumn[] cols = getColumns();
    // Every learn column must be a `NiagaraLearn.Column`, or the cast throws. Projections are
    // joined in column order so that result cells line up with column indexes.
    for (int i = 0; i < cols.length; ++i)
    {
      if (i > 0) s.append(',');
      Column col = (Column)cols[i];
      s.append(col.projection);
    }

    // The icon must stay the last projection, because `Node.update` reads the final column as the
    // icon and treats every earlier one as a cell.
    s.append(",icon.encodeToString");

    return s.toString();
  }

  protected Node makeNode() { return new Node(); }

  public BImage getIcon(Object node) { return ((Node)node).getIcon(); }
  public boolean hasChildren(Object node) { return ((Node)node).hasChildren(); }
  public Object[] getChildren(Object node) { return ((Node)node).getChildren(); }

  public void updateTable(BITable<?> table)
  {
    // The raw table is kept alongside the nodes built from it.
    lastLearn = table;

    ArrayList<Node> roots = new ArrayList<Node>(32);
    // The cursor is closed by try-with-resources, even if building a node fails.
    try(TableCursor<?> c = table.cursor())
    {
      while (c.next())
      {
        Node n = makeNode();
        n.update(c.row());
        roots.add(n);
      }
    }

    // The result is a flat list, one root node per row, and an empty table clears the roots.
    updateRoots(roots.toArray(EMPTY_NODE_ARRAY));
  }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////


  public static final int UNESCAPE = 1;

  BComponent target;
  FoxSessionSupport sessionSupport;
  protected BOrd bqlQuery;

  BITable<?> lastLearn;

///////////////////////////////////////////////////////////////////////////
// Column
///////////////////////////////////////////////////////////////////////////

  public static class Column extends MgrColumn
  {
    /**
     * Flags and special bits default to 0, so values are returned without unescaping.
     */
    public Column(String displayName, String projection) { this(displayName, projection, 0, 0); }
    public Column(String displayName, String projection, int flags) { this(displayName, projection, flags, 0); }
    public Column(String displayName, String projection, int flags, int special)
    {
      super(displayName, flags);
      this.projection = projection;
      this.special = special;
    }

    public int getColumnIndex()
    {
      // The index is found once by identity in the learn's column list and then cached. It matches
      // the cell position, because the projection uses the same order. A column not in that list
      // throws.
      if (colIndex == -1)
      {
        MgrColumn[] cols = getManager().getLearn().getColumns();
        for (int i = 0; i < cols.length; ++i)
          if (cols[i] == this) { colIndex = i; break; }
        if (colIndex == -1) throw new IllegalStateException("Column not in manager.getDiscoveryColumns()");
      }
      return colIndex;
    }

    public Object get(Object discovery)
    {
      Object x = ((Node)discovery).cells[getColumnIndex()];
      // With the `UNESCAPE` bit set, the cell's string form is slot-path unescaped and a `String`
      // is returned instead of the cell.
      if ((special & UNESCAPE) != 0) return SlotPath.unescape(x.toString());
      return x;
    }

    public final String projection;
    int colIndex = -1;
    int special;
  }

///////////////////////////////////////////////////////////////////////////
// Node
///////////////////////////////////////////////////////////////////////////

  public static class Node
  {
    public BImage getIcon() { return icon; }

    public Object get(MgrColumn col) { return col.get(this); }

    /**
     * Discovery nodes are always leaves.
     */
    public boolean hasChildren() { return false; }

    public Node[] getChildren() { return EMPTY_NODE_ARRAY; }

    public void update(Row<?> row)
    {
      // the last column holds the encoded icon, all others are cells
      ColumnList cols = row.getTable().getColumns();
      // Cells exclude the trailing icon column, so a three-column result (name, out, icon) gives
      // two cells.
      cells = new BObject[cols.size()-1];
      for (int c=0; c<cells.length; ++c)
      {
        cells[c] = (BObject)row.cell(cols.get(c)).as(BObject.class);
      }

      // The icon is rebuilt from the string that `icon.encodeToString` produced.
      icon = BImage.make(row.cell(cols.get(cols.size()-1)).toString());
    }

    public BImage icon;
    public BObject[] cells;
  }

  /**
   * This shared zero-length array serves both as the leaf children result and as the type hint for
   * `toArray`.
   */
  private static final Node[] EMPTY_NODE_ARRAY = new Node[0];


}
