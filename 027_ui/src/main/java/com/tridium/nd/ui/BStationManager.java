package com.tridium.nd.ui;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.BLearnStation;
import com.tridium.nd.BIExternallyManagedNiagaraStation;
import com.tridium.nd.BNiagaraEdgeLiteStation;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.util.ArrayUtil;
import com.tridium.util.CompUtil;
import com.tridium.workbench.job.BJobBar;

import java.util.Arrays;

import javax.baja.driver.BDevice;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceState;
import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BClientCredentials;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferFormat;
import javax.baja.ui.treetable.TreeTableSubject;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.workbench.component.table.ComponentTableSubject;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BLearnTable;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 *  BStationManager shows the contents of the Niagara Network device manager
 */
@NiagaraType(
    agent = @AgentOn(types = { "niagaraDriver:NiagaraNetwork", "niagaraDriver:NiagaraStationFolder" })
)
public class BStationManager
  extends BDeviceManager
{

//
// Object
//

  public BStationManager()
  {
    boolean lastUseHostName = BStationManager.lastUseHostName;
    HostToggle toggleGroup = new HostToggle();
    toggleGroup.add(useHostName);
    toggleGroup.add(useHostAddress);
    if (lastUseHostName) useHostName.setSelected(true);
    else useHostAddress.setSelected(true);
  }

//
// BComponent
//

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BStationManager.class);

//
// BDeviceManager
//

  protected MgrModel makeModel() { return new Model(this); }

  /**
   * Create the controller.
   */
  protected MgrController makeController() { return new Controller(this); }

  protected MgrLearn makeLearn() { return new Learn(this); }

  protected MgrState makeState() { return new State(); }

//
// Model
//

  class Model extends StationModel
  {
    Model(BStationManager manager)
    {
      super(manager);
    }

    public MgrTypeInfo[] getNewTypes()
    {
      // return the concrete subclasses of BNiagaraStation that are not
      // externally managed.
      TypeInfo[] types =
        Sys.getRegistry().getConcreteTypes(BNiagaraStation.TYPE.getTypeInfo());
      
      types = Arrays.stream(types)
        .filter(t -> !t.is(BIExternallyManagedNiagaraStation.TYPE))
        .toArray(TypeInfo[]::new);

      MgrTypeInfo[] newTypes = MgrTypeInfo.makeArray(types);

      // The Edge Lite type is moved to the bottom when the remote station
      // is at least 4.3, otherwise it is removed.
      int idx = -1;
      MgrTypeInfo edgeLiteInfo = MgrTypeInfo.make(BNiagaraEdgeLiteStation.TYPE);
      for (int i = 0; i < newTypes.length; i++)
      {
        if (newTypes[i].equals(edgeLiteInfo))
        {
          idx = i;
          break;
        }
      }

      if (idx >= 0)
      {
        if (checkRemoteVersion(VERSION_4_3))
        {
          return (MgrTypeInfo[])ArrayUtil.toBottom(newTypes, idx);
        }
        else
        {
          return (MgrTypeInfo[])ArrayUtil.removeOne(newTypes, idx);
        }
      }
      else
      {
        return newTypes;
      }
    }

    public int getSubscribeDepth()
    {
      return 1;
    }

    protected MgrColumn[] makeColumns()
    {
      if (checkRemoteVersion(VERSION_4_15))
        return appendMixInColumns(cols_post_4_15, BNiagaraStation.TYPE);
      else
        return appendMixInColumns(cols_pre_4_15, BNiagaraStation.TYPE);
    }
  }
  
  /**
   * Check if remote station version is greater than or equal to passed version.
   * Return false if any exceptions thrown during check.
   */
  private boolean checkRemoteVersion(Version version)
  {
    try
    {
      BNiagaraNetwork network = getNetwork();
      if (network == null) return false;
      BISession session = network.getSession();
      if (!(session instanceof BFoxSession)) return false;
      return ((BFoxSession)session).getConnection().getRemoteVersion().compareTo(version) >= 0;
    }
    catch(Throwable e)
    {
      return false;
    }
  }
  
  public BNiagaraNetwork getNetwork()
  {
    return (BNiagaraNetwork) CompUtil
      .closestAncestor(getCurrentValue().asComplex(), BNiagaraNetwork.class)
      .orElse(null);
  }

//
// Learn
//

  class Learn
    extends NiagaraLearn
  {
    Learn(BStationManager mgr) { super(mgr); }

    public BWidget makeJobBar() { return new BJobBar(); }

    protected MgrColumn[] makeColumns()
    {
      Property[] props = new BLearnStation().getPropertiesArray();
      MgrColumn[] cols = new MgrColumn[props.length];
      for(int i=0; i<props.length; ++i)
      {
        Property prop     = props[i];
        int propFlags = prop.getDefaultFlags();
        int colFlags = 0;
        if ((propFlags & 8) == 0) colFlags |= 2;

        if (prop.equals(BLearnStation.niagaraPlatformType))
        {
          cols[i] = new NiagaraTypeColumn(colFlags);
        }
        else // default handling
        {
          cols[i] = new MgrColumn.Prop(props[i], colFlags);
        }
      }
      return cols;
    }

    public boolean isMatchable(Object dis, BComponent db) { return true; }

    public BImage getIcon(Object dis)
    {
      BLearnStation learn = (BLearnStation) dis;
      if (learn.getNiagaraPlatformType().isEmpty())
      {
        if (learn.getScheme().equalsIgnoreCase("foxs")) return secureStationIcon;
        else if (learn.getScheme().equalsIgnoreCase("foxwss")) return webSocketStationIcon;
        else return stationIcon;
      }
      else
      {
        if (learn.getScheme().equalsIgnoreCase("foxs")) return secureEdgeIcon;
        else if (learn.getScheme().equalsIgnoreCase("foxwss")) return webSocketEdgeIcon;
        else return edgeIcon;
      }
    }

    public MgrTypeInfo[] toTypes(Object dis)
    {
      MgrTypeInfo[] newTypes = getModel().getNewTypes();
      BLearnStation learn = (BLearnStation) dis;
      if (!learn.getNiagaraPlatformType().isEmpty()) // Edge Lite case.
      {
        int idx = -1;
        MgrTypeInfo edgeLiteInfo = MgrTypeInfo.make(BNiagaraEdgeLiteStation.TYPE);
        for (int i = 0; i < newTypes.length; i++)
        {
          if (newTypes[i].equals(edgeLiteInfo))
          {
            idx = i;
            break;
          }
        }
        if (idx >= 0)
          return (MgrTypeInfo[])ArrayUtil.toTop(newTypes, idx);
        else
          return newTypes;
      }
      else return newTypes;
    }

    public void toRow(Object dis, MgrEditRow row) throws Exception
    {
      BLearnStation learn = (BLearnStation) dis;
      String host = useHostName.isSelected() ? learn.getHostName() : learn.getHostAddress();
      row.setName(learn.getStationName());
      row.setCell(colAddress, BOrd.make("ip:" + host));

      BInteger port = BInteger.make(learn.getFoxPort());
      row.setCell(colFoxPort, port);
      row.setCell(colUseFoxs, learn.getScheme().equalsIgnoreCase("foxs") ? BBoolean.TRUE : BBoolean.FALSE);

      final boolean useFoxOverWebSocket = learn.getScheme().equalsIgnoreCase("foxwss");
      final boolean hasFoxwssPort = learn.getFoxwssPort() != 0;

      try
      {
        row.getColumnIndex(colFoxOverWebSocket);
        row.getColumnIndex(colFoxOverWebSocketPort);

        BFoxClientWebsocketBehavior websocketBehavior = useFoxOverWebSocket ?
          BFoxClientWebsocketBehavior.useWebsocketOnly : hasFoxwssPort ?
            BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails :
            BFoxClientWebsocketBehavior.websocketDisabled;
        row.setCell(colFoxOverWebSocket, websocketBehavior);

        BInteger websocketPort =  useFoxOverWebSocket ?
          port : hasFoxwssPort ?  BInteger.make(learn.getFoxwssPort()) : BInteger.make(443);
        row.setCell(colFoxOverWebSocketPort, websocketPort);

      }
      catch (IllegalArgumentException iae)
      {
        if (useFoxOverWebSocket)
        {
          throw new LocalizableException("niagaraDriver", "StationManager.illegalFoxwssDiscoveryAdd");
        }
      }
    }

    public boolean isExisting(Object dis, BComponent comp)
    {
      BLearnStation learn = (BLearnStation)dis;
      if (comp instanceof BNiagaraStation)
      {
        BNiagaraStation station = (BNiagaraStation) comp;
        return learn.getStationName().equals(station.getName());
      }
      return false;
    }

    public void jobComplete(BJob job)
    {
      super.jobComplete(job);
      updateDiscoveryRows(job);
    }
  }

  class HostToggle extends ToggleCommandGroup<ToggleCommand>
  {
    @Override
    protected void selected(ToggleCommand command)
    {
      lastUseHostName = command == useHostName;

      MgrLearn learn = getLearn();
      if (learn == null) return;

      Object[]  rows  = getLearn().getRoots();
      if (rows == null) return;

      learnRowsInvariant(rows);
      learn.getTable().repaint();
    }
  }

//
// Controller
//

  /**
   * Controller for the station manager.
   */
  class Controller
    extends DeviceController
  {
    Controller(BStationManager mgr)
    {
      super(mgr);
      allDescendants.setFlags(allDescendants.getFlags() | 8);
    }

    public CommandArtifact doDiscover(Context cx)
      throws Exception
    {
      super.doDiscover(cx);
      BJob job = network.submitStationDiscoveryJob();
      getLearn().setJob(job);
      return null;
    }

    public BMenu makePopup(BLearnTable table, TreeTableSubject subject, BMenu menu)
    {
      menu = super.makePopup(table, subject, menu);

      if (subject.size() == 1)
      {
        BLearnStation station = (BLearnStation) subject.get(0);
        menu.add(null,new BSeparator());
        menu.add(null,new OpenStationCommand(getManager(), station, null));
      }
      return menu;
    }

    public BMenu makePopup(BMgrTable table, ComponentTableSubject subject, BMenu menu)
    {
      menu = super.makePopup(table, subject, menu);

      if (subject.size() == 1 && subject.get(0) instanceof BNiagaraStation)
      {
        BNiagaraStation station = (BNiagaraStation) subject.get(0);
        menu.add(null,new BSeparator());
        menu.add(null,new OpenStationCommand(getManager(), station, null));
      }
      return menu;
    }

    public BMenu makeOptionsMenu(BLearnTable table, BMenu menu)
    {
      menu.add(null, new BSeparator());
      menu.add(null, useHostName);
      menu.add(null, useHostAddress);
      return menu;
    }

    public CommandArtifact drop(BMgrTable table, TransferContext cx)
      throws Exception
    {
      try
      {
        Mark data = (Mark) cx.getEnvelope().getData(TransferFormat.mark);
        BObject[] objects = data.getValues();

        boolean allSessions = objects.length > 0;
        for (BObject object : objects)
        {
          if (!(object instanceof BFoxSession))
          {
            allSessions = false;
            break;
          }
        }

        if (allSessions)
        {
          MgrEdit edit = new MgrEdit(getManager(), add.getLabel());
          for (BObject object : objects)
          {
            BFoxSession session = (BFoxSession) object;

            FoxMessage remoteHello = null;
            try { remoteHello = session.getConnection().session().getRemoteHello(); }
            catch (Exception e) { }

            BNiagaraStation station = BNiagaraEdgeLiteStation.getSuitableNiagaraStationInstance(remoteHello);

            station.setAddress(session.getHost().getAbsoluteOrd());
            station.getClientConnection().setPort(session.getPort());

            FoxConnectionTypeEnum foxConnectionTypeEnum = session.getFoxConnectionType();
            switch (foxConnectionTypeEnum)
            {
              case FOX_OR_FOXWSS:
                station.getClientConnection().setUseFoxs(false);
                station.getClientConnection().setFoxOverWebsocket(BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails);
                station.getClientConnection().setFoxOverWebsocketPort(session.getWebsocketPort());
                break;
              case FOXS_OR_FOXWSS:
                station.getClientConnection().setUseFoxs(true);
                station.getClientConnection().setFoxOverWebsocket(BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails);
                station.getClientConnection().setFoxOverWebsocketPort(session.getWebsocketPort());
                break;
              case FOXWSS:
                station.getClientConnection().setUseFoxs(true);
                station.getClientConnection().setFoxOverWebsocket(BFoxClientWebsocketBehavior.useWebsocketOnly);
                station.getClientConnection().setFoxOverWebsocketPort(session.getWebsocketPort());
                break;
              case FOXS:
                station.getClientConnection().setUseFoxs(true);
                station.getClientConnection().setFoxOverWebsocket(BFoxClientWebsocketBehavior.websocketDisabled);
                break;
              default:
                station.getClientConnection().setUseFoxs(false);
                station.getClientConnection().setFoxOverWebsocket(BFoxClientWebsocketBehavior.websocketDisabled);
                break;
            }

            MgrEditRow row = new MgrEditRow(station, null, null);
            edit.addRow(row);

            // Use the session's station name when it is known
            if (session.getStationName() != null)
            {
              row.setName(session.getStationName());
            }
          }
          return edit.invoke(null);
        }
      }
      catch (Exception e)
      {
        //just pass thru
      }

      return super.drop(table, cx);
    }

    protected MgrController.IMgrCommand[] makeCommands()
    {
      
      TypeInfo[] infos = Sys.getRegistry().getConcreteTypes(BStationMgrCommand.TYPE.getTypeInfo());
      Array<MgrController.IMgrCommand> cmdArray = new Array(MgrController.IMgrCommand.class);
      
      for(TypeInfo info : infos)
      {
        BStationMgrCommand stationCmd = (BStationMgrCommand)info.getInstance();
        if(stationCmd.isCommandActive(BStationManager.this))
        {
          cmdArray.add(stationCmd.makeCommand(BStationManager.this));
        }
      }

      return append(super.makeCommands(), (MgrController.IMgrCommand[])cmdArray.trim());
    }
    
    public void updateCommands()
    {
      MgrController.IMgrCommand[] cmds = getCommands();
      for (MgrController.IMgrCommand cmd : cmds)
      {
        if (cmd instanceof BStationMgrCommand.Cmd)
        {
          BStationMgrCommand.Cmd stationCmd= (BStationMgrCommand.Cmd) cmd;
          stationCmd.updateCommand();
        }
      }

      super.updateCommands();
    }
  }

//
// OpenStationCommand
//

  class OpenStationCommand
    extends Command
  {
    String stationName;
    BOrd host;
    int port;
    boolean useFoxs;
    BFoxClientWebsocketBehavior  foxwssBehavior;
    int websocketPort;
    BMouseEvent event;

    OpenStationCommand(BWidget owner, BNiagaraStation station, BMouseEvent event)
    {
      super(owner, lex.module, "stationManager.openStation");
      stationName  = station.getName();
      host  = station.getAddress();
      port  = station.getClientConnection().getPort();
      useFoxs  = station.getClientConnection().getUseFoxs();
      websocketPort = station.getClientConnection().getFoxOverWebsocketPort();
      foxwssBehavior = station.getClientConnection().getFoxOverWebsocket();
      this.event = event;
    }

    OpenStationCommand(BWidget owner, BLearnStation station, BMouseEvent event)
    {
      super(owner, lex.module, "stationManager.openStation");

      String host = useHostName.isSelected() ? station.getHostName() : station.getHostAddress();
      stationName = station.getStationName();
      this.host = BOrd.make("ip:" + host);
      port = station.getFoxPort();
      websocketPort = station.getFoxwssPort() == 0 && station.getScheme().equalsIgnoreCase("foxwss") ? port : station.getFoxwssPort();
      useFoxs = station.getScheme().equalsIgnoreCase("foxs");
      boolean useFoxOverWebSocket = station.getScheme().equalsIgnoreCase("foxwss");
      foxwssBehavior =  useFoxOverWebSocket ?  BFoxClientWebsocketBehavior.useWebsocketOnly :
        station.getFoxwssPort() != 0 ?  BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails :
          BFoxClientWebsocketBehavior.websocketDisabled;
      this.event = event;
    }

    public CommandArtifact doInvoke() throws Exception
    {
      Learn learn = (Learn) getLearn();
      BFoxSession session = learn.connect(stationName, host, port, useFoxs, foxwssBehavior, websocketPort);
      if (session != null)
      {
        getWbShell().hyperlink(new HyperlinkInfo(session.getNavOrd(), event));
      }
      return null;
    }
  }

//
//
//

  static class State
    extends DeviceState
  {
    protected void saveForOrd(BAbstractManager m)
    {
      super.saveForOrd(m);
      BStationManager manager = (BStationManager) m;
      lastLearn      = manager.lastLearn;
    }

    protected void restoreForOrd(BAbstractManager m)
    {
      super.restoreForOrd(m);
      BStationManager manager = (BStationManager) m;

      if (lastLearn != null)
      {
        manager.lastLearn      = lastLearn;
        manager.getLearn().updateRoots(lastLearn);
      }
    }

    BLearnStation[]                 lastLearn;
  }

  static final Version VERSION_4_3 = new Version("4.3.0");

  /**
   * Remote version from which the fox over websocket columns are shown.
   */
  private static final Version VERSION_4_15 = new Version("4.15");

  static BImage stationIcon        = BImage.make("module://icons/x16/device.png");
  static BImage secureStationIcon  = BImage.make(BIcon.make(BIcon.std("device.png"),BIcon.std("badges/lock.png")));
  static BImage webSocketStationIcon = BImage.make(BIcon.make(BIcon.std("device.png"),BIcon.std("badges/socketConnected.png")));
  static BImage edgeIcon           = BImage.make(BNiagaraEdgeLiteStation.EDGE_LITE_ICON);
  static BImage secureEdgeIcon     = BImage.make(BNiagaraEdgeLiteStation.SECURE_EDGE_LITE_ICON);
  static BImage webSocketEdgeIcon     = BImage.make(BNiagaraEdgeLiteStation.WEB_SOCKET_EDGE_LITE_ICON);
  static boolean lastUseHostName = false; // start with ip address used by default

  final Lexicon lex           = Lexicon.make(BStationManager.class);
  final String  lexFoxPort    = lex.getText("stationManager.foxPort");
  final String  lexFoxOverWebSocket    = lex.getText("stationManager.foxOverWebsocket");
  final String  lexFoxOverWebSocketPort    = lex.getText("stationManager.foxOverWebsocketPort");
  final String  lexUseFoxs    = lex.getText("stationManager.useFoxs");
  final String  lexClientConn = lex.getText("stationManager.clientConn");
  final String  lexServerConn = lex.getText("stationManager.serverConn");

  MgrColumn colPath   = new MgrColumn.Path(2);
  MgrColumn colName   = new MgrColumn.Name();
  MgrColumn colType   = new MgrColumn.Type(3);
  MgrColumn colDeviceExts        = new DeviceExtsColumn( new BNiagaraStation());
  MgrColumn colAddress           = new MgrColumn.Prop(BNiagaraStation.address, 1);
  MgrColumn colFoxPort           = new MgrColumn.PropPath(lexFoxPort, new Property[] { BNiagaraStation.clientConnection, BFoxClientConnection.port }, 3);
  MgrColumn colFoxOverWebSocket  = new MgrColumn.PropPath(lexFoxOverWebSocket, new Property[] { BNiagaraStation.clientConnection, BFoxClientConnection.foxOverWebsocket }, 3);
  MgrColumn colFoxOverWebSocketPort =  new MgrColumn.PropPath(lexFoxOverWebSocketPort, new Property[] { BNiagaraStation.clientConnection, BFoxClientConnection.foxOverWebsocketPort }, 3);
  MgrColumn colUseFoxs           = new MgrColumn.PropPath(lexUseFoxs, new Property[] { BNiagaraStation.clientConnection, BFoxClientConnection.useFoxs }, 3);
  MgrColumn colHostModel         = new MgrColumn.Prop(BNiagaraStation.hostModel);
  MgrColumn colHostModelVersion  = new MgrColumn.Prop(BNiagaraStation.hostModelVersion, 2);
  MgrColumn colVersion           = new MgrColumn.Prop(BNiagaraStation.version);
  MgrColumn colStatus            = new MgrColumn.Prop(BDevice.status);
  MgrColumn colEnabled           = new MgrColumn.Prop(BDevice.enabled, 3);
  MgrColumn colHealth            = new MgrColumn.Prop(BDevice.health, 0);
  MgrColumn colFatalCause        = new MgrColumn.Prop(BDevice.faultCause, 2);
  MgrColumn colClientConn        = new MgrColumn.PropPath(lexClientConn, new Property[] { BNiagaraStation.clientConnection, BFoxConnection.state }, 0);
  MgrColumn colServerConn        = new ServerConnectionStatusColumn();
  MgrColumn colCredentials       = new CredentialsColumn(new Property[] { BNiagaraStation.clientConnection, BFoxClientConnection.credentialStore }, 3);

  class CredentialsColumn
    extends MgrColumn.PropPath
  {
    public CredentialsColumn(Property[] props, int flags)
    {
      super(props, flags);
    }

    /** Make a copy of the baja credentials from an editable row. */
    public BValue load(MgrEditRow row)
    {
      BValue val = getTargetBase(row);
      for (int i = 0; i < props.length; ++i) val = ((BComplex)val).get(props[i]);
      BValue copy = val.newCopy();

      if (val instanceof BClientCredentials)
      {
        // Lease the credentials so they are loaded before the password is read.
        ((BClientCredentials)val).lease();


        BValue creds = ((BClientCredentials)val).getClientCredentials();
        if (creds instanceof BUsernameAndPassword)
        {
          BPassword pass = ((BUsernameAndPassword)creds).getPassword();
          ((BUsernameAndPassword)((BClientCredentials)copy).getClientCredentials()).setPassword(pass);
        }
      }

      return copy;
    }

    /** Save a copy of the credentials, carrying the password across to the copy. */
    public void save(MgrEditRow row, BValue value, Context cx)
    {
      BComplex target = getTargetBase(row);
      for (int i = 0, len = props.length; i < len - 1; ++i) target = (BComplex)target.get(props[i]);
      Property prop = props[props.length-1];
      BValue old = target.get(prop);

      BValue copy = value.newCopy();

      if (value instanceof BClientCredentials)
      {
        BValue creds = ((BClientCredentials)value).getClientCredentials();
        if (creds instanceof BUsernameAndPassword)
        {
          BPassword pass = ((BUsernameAndPassword)creds).getPassword();
          ((BUsernameAndPassword)((BClientCredentials)copy).getClientCredentials()).setPassword(pass);
          ((BUsernameAndPassword)((BClientCredentials)copy).getClientCredentials()).setPassword(pass);
        }
      }

      if (!old.equivalent(value)) target.set(prop, copy, cx);
    }
  }

  private class ServerConnectionStatusColumn
    extends MgrColumn.PropPath
  {
    public ServerConnectionStatusColumn()
    {
      super(lexServerConn, new Property[] { BFoxConnection.state }, 0);
    }

    /**
     * Check if the destination is null first.  There can still be a row in the
     * table with a null destination, but it won't have any data in it--this is
     * generally a user created row.
     */
    public Object get(Object row)
    {
      if (getRowBase(row) == null)
      {
        return BFoxConnection.state.getDefaultValue();
      }
      
      return super.get(row);
    }

    /**
     * Do the same thing as the "get" method.
     */
    public String toDisplayString(Object row, Object value, Context cx)
    {
      if (getRowBase(row) == null)
      {
        BFacets f = BFoxConnection.state.getFacets();
        if (!f.isNull()) cx = new BasicContext(cx, f);

        return BFoxConnection.state.getDefaultValue().toString(cx);
      }

      return super.toDisplayString(row, value, cx);
    }

    /** Get the server connection. */
    protected BComplex getRowBase(Object row)
    {
      return ((BNiagaraStation)row).getServerConnection();
    }
  }

  private static class NiagaraTypeColumn
    extends MgrColumn
  {
    public NiagaraTypeColumn(int flags)
    {
      super(UiLexicon.bajaui().getText("type"), flags);
    }

    public Object get(Object row)
    {          
      BLearnStation learnStation = (BLearnStation)row;
      if (learnStation.getNiagaraPlatformType().isEmpty())
      {
        return BNiagaraStation.TYPE.getTypeInfo().getDisplayName(null);
      }
      
      // LearnStation is an Edge Lite 
      return BNiagaraEdgeLiteStation.TYPE.getTypeInfo().getDisplayName(null);
    }
  }

  MgrColumn colVirtualsEnabled   = new MgrColumn.Prop(BNiagaraStation.virtualsEnabled, 1);

  MgrColumn[] cols_pre_4_15 =
  {
    colPath, colName, colType, colDeviceExts, colAddress, colFoxPort, colUseFoxs,
    colHostModel, colHostModelVersion, colVersion,
    colCredentials, colStatus, colEnabled, colHealth, colFatalCause, colClientConn, colServerConn, colVirtualsEnabled,
  };

  MgrColumn[] cols_post_4_15 =
  {
    colPath, colName, colType, colDeviceExts, colAddress, colFoxPort, colUseFoxs,
    colFoxOverWebSocket, colFoxOverWebSocketPort,
    colHostModel, colHostModelVersion, colVersion,
    colCredentials, colStatus, colEnabled, colHealth, colFatalCause, colClientConn, colServerConn, colVirtualsEnabled,
  };

  BIDeviceFolder folder;
  BNiagaraNetwork network;
  BLearnStation[] lastLearn;

  ToggleCommand useHostName = new ToggleCommand(this, "Use Host Name");
  ToggleCommand useHostAddress = new ToggleCommand(this, "Use Host Address");


  @Override
  public void doLoadValue(BObject value, Context cx)
  {
    super.doLoadValue(value, cx);

    folder = (BIDeviceFolder)value;
    try { network = (BNiagaraNetwork)folder.getNetwork(); } catch (Exception ignore) {}
  }

  /**
   * Take completed job and move it into manager.
   */
  private void updateDiscoveryRows(BComponent job)
  {
    // grab rows from job
    BLearnStation[] rows = (BLearnStation[]) job.getChildren(BLearnStation.class);
    // copy rows out of the job
    for (int i = 0; i < rows.length; i++) rows[i] = (BLearnStation) rows[i].newCopy();
    learnRowsInvariant(rows);
    lastLearn = rows;
    getLearn().updateRoots(rows);
  }

  public void learnRowsInvariant(Object[] rows)
  {
    boolean useHostName = this.useHostName.isSelected();
    for (Object element : rows)
    {
      BLearnStation row = (BLearnStation)element;
      row.invariant(useHostName);
    }
  }

}
