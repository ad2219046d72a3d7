// Stand-in for the UI host's text controller that lets through only the texts a test accepts.
package com.tridium.ui.util;

import java.util.function.Predicate;

import javax.baja.ui.text.TextController;

public class ValidatingTextController
  extends TextController
{
  public static ValidatingTextController make(Predicate<String> valid) { return new ValidatingTextController(valid); }

  private ValidatingTextController(Predicate<String> valid) { this.valid = valid; }

  public boolean accept(String text) { return valid.test(text); }

  private final Predicate<String> valid;
}
