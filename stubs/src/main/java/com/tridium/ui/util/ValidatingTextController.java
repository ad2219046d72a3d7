// Stand-in for the UI host's text controller that lets through only the texts a test accepts.
package com.tridium.ui.util;

import java.util.function.Predicate;

import javax.baja.ui.text.TextController;

public class ValidatingTextController
  extends TextController
{
  public static ValidatingTextController make(Predicate<String> valid) { return new ValidatingTextController(valid); }

  private ValidatingTextController(Predicate<String> valid) { this.valid = valid; }

  /** A controller whose valid(text) a subclass gives. */
  protected ValidatingTextController() { this.valid = null; }

  /** True when the text may stand (while it is typed). */
  protected boolean valid(String text) { return valid.test(text); }

  public boolean accept(String text) { return valid(text); }

  private final Predicate<String> valid;
}
