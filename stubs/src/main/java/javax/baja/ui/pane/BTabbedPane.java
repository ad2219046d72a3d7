// Stand-in for the framework's tabbed pane.
package javax.baja.ui.pane;

import com.tridium.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Stand-in for the framework's tabbed pane: the tab labels as buttons ("press LABEL" selects a
 * tab), then the selected tab's content.
 */
public class BTabbedPane
  extends BPane
{
  public static final Topic selectionModified = newTopic(0);

  public void addPane(String label, BWidget content) { addPane(new BLabel(label), content); }

  public void addPane(BLabel label, BWidget content)
  {
    labels.add(label);
    add(null, content);
    if (selected < 0) selected = 0;
  }

  public int getTabCount() { return labels.size(); }
  public int getSelectedIndex() { return selected; }

  public void setSelectedIndex(int i)
  {
    selected = i;
    fire(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this), null);
  }

  public BWidget getSelectedContent() { return selected < 0 ? null : getChildWidgets()[selected]; }

  public void paintText(Screen s)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < labels.size(); i++)
    {
      int ix = i;
      String b = s.button(labels.get(i).getText(), () -> setSelectedIndex(ix));
      sb.append(i > 0 ? " " : "").append(i == selected ? "*" + b : b);
    }
    s.line(sb.toString());
    BWidget c = getSelectedContent();
    if (c != null) c.paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTabbedPane.class);

  private final List<BLabel> labels = new ArrayList<>();
  private int selected = -1;
}
