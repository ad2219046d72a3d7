// Stand-in for the host's nav-tree JSON encoding: {"n": name, "t": type, "o": ord, "k": [kids]}.
package com.tridium.nav;

import com.tridium.box.json.BoxWriter;

import javax.baja.nav.BINavNode;
import javax.baja.sys.Context;

public interface BINavSupport
{
  /** Depth that encodes the whole subtree. */
  int ENCODE_ALL_NAV_CHILDREN = -1;

  /** Writes the node and its children down to the given depth (0: the node alone). */
  static void encodeToJson(BINavNode node, BoxWriter out, int depth, Context cx)
  {
    out.object()
      .key("n").value(node.getNavName())
      .key("t").value(node.getType().toString())
      .key("o").value(node.getNavOrd().toString());
    BINavNode[] kids = node.getNavChildren();
    if (depth != 0 && kids.length > 0)
    {
      out.key("k").array();
      for (BINavNode kid : kids) encodeToJson(kid, out, depth - 1, cx);
      out.endArray();
    }
    out.endObject();
  }
}
