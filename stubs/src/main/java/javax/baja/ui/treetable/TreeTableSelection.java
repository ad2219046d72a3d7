// Stand-in for the framework's selection of a tree table.
package javax.baja.ui.treetable;

import javax.baja.ui.table.TableSelection;

public class TreeTableSelection
  extends TableSelection
{
}
