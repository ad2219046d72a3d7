// Stand-in for the UI host's style classes of widgets (they change no text).
package com.tridium.ui.theme.custom.nss;

import javax.baja.ui.BWidget;

public final class StyleUtils
{
  private StyleUtils() { }

  public static void addStyleClass(BWidget w, String styleClass)
  {
    String c = w.getStyleClasses();
    w.setStyleClasses(c.isEmpty() ? styleClass : c + " " + styleClass);
  }
}
