/*
 * Edits a password with two masked text fields. Loading puts the same text into both fields, and
 * every edit in either field marks the editor modified. Saving compares the two fields: equal text
 * becomes a new password, and different text throws, so nothing is saved. Pressing enter in the
 * confirmation field fires the editor's action.
 */
package com.tridium.workbench.user;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.PasswordRenderer;
import javax.baja.ui.text.PasswordTextController;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BConfirmPasswordFE edits a password that is typed twice: the password and its confirmation must
 * match for the password to be saved.
 */
public class BConfirmPasswordFE
  extends BWbFieldEditor
{
  public BConfirmPasswordFE()
  {
    // Both fields get the masking controller and renderer, so neither shows the typed characters.
    for (BTextField f : new BTextField[] { password, confirm })
    {
      f.setController(new PasswordTextController());
      f.setRenderer(new PasswordRenderer());
    }
    BGridPane grid = new BGridPane(2);
    grid.add(null, new BLabel(lex.getText("confirmPasswordFE.password")));
    grid.add("password", password);
    grid.add(null, new BLabel(lex.getText("confirmPasswordFE.confirm")));
    grid.add("confirm", confirm);
    setContent(grid);
    linkTo(null, password, BTextField.textModified, setModified);
    linkTo(null, confirm, BTextField.textModified, setModified);
    // Only the confirmation field is linked to actionPerformed, so enter in the first field fires
    // nothing from here.
    linkTo(null, confirm, BTextField.actionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean readonly)
  {
    password.setEditable(!readonly);
    confirm.setEditable(!readonly);
  }

  /**
   * Both fields start with the loaded password.
   */
  protected void doLoadValue(BObject value, Context cx)
  {
    // The loaded value must be a BPassword. Its text fills both fields, so saving without a change
    // passes the match.
    String text = ((BPassword)value).getValue();
    password.setText(text);
    confirm.setText(text);
  }

  /**
   * The password typed, when the confirmation matches it.
   */
  protected BObject doSaveValue(BObject old, Context cx)
    throws Exception
  {
    // The comparison is exact and case-sensitive. Two empty fields match and save an empty
    // password.
    if (!password.getText().equals(confirm.getText()))
      throw new CannotSaveException(lex.getText("confirmPasswordFE.mismatch"));
    return BPassword.make(password.getText());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfirmPasswordFE.class);

  static final Lexicon lex = Lexicon.make("wbutil");

  private final BTextField password = new BTextField("", 20);
  private final BTextField confirm = new BTextField("", 20);
}
