// Stand-in for the framework's query builder.
package com.tridium.workbench.bql.builder;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * A dialog asking for a query on the given root; it answers the root's ord with the query added.
 * No query engine is rebuilt.
 */
public class BBqlQueryBuilder
  extends BWidget
{
  public BBqlQueryBuilder(BObject root, BOrd query)
  {
    this.root = root instanceof BComponent ? ((BComponent)root).getNavOrd() : BOrd.NULL;
    this.query = query.isNull() ? "select name from baja:Component" : query.toString();
  }

  /** A builder starting from the query of a bql ord. */
  public BBqlQueryBuilder(BObject root, BOrd query, boolean allowRootChange)
  {
    this(root, query.isNull() ? query : BOrd.make(query.toString().substring(query.toString().indexOf("bql:") + 4)));
  }

  public BOrd open(BWidget owner)
  {
    String q = BDialog.prompt(owner, "Query", query, 60);
    if (q == null) return null;
    query = q;
    return BOrd.make(root + "|bql:" + q);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlQueryBuilder.class);

  private final BOrd root;
  private String query;
}
