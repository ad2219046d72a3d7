// Stand-in for the framework's manager view.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Stand-in for the framework's manager view: a table of the component's children (the model's rows
 * and columns) with New and Edit buttons (the controller's commands).
 */
public abstract class BAbstractManager
  extends BWbComponentView
{
  protected abstract MgrModel makeModel();
  protected MgrController makeController() { return new MgrController(this); }

  /** The table of the model (a BMgrTable unless a manager makes another). */
  protected BMgrTable makeTable(MgrModel model) { return new BMgrTable(model); }

  public MgrModel getModel() { return model; }
  public MgrController getController() { return controller; }

  /** The discovery side of the manager (none here). */
  public MgrLearn getLearn() { return null; }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    if (model == null)
    {
      model = makeModel();
      controller = makeController();
    }
    model.load((BComponent)value);
    BGridPane buttons = new BGridPane(2);
    buttons.add("new", new BButton(controller.newCommand));
    buttons.add("edit", new BButton(controller.editCommand));
    BEdgePane p = new BEdgePane();
    p.setTop(new BLabel(model.getTableTitle()));
    p.setCenter(model.getTable());
    p.setBottom(buttons);
    setContent(p);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  private MgrModel model;
  private MgrController controller;
}
