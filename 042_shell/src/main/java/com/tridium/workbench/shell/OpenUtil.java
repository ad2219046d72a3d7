/*
 * Opens views in a shell from user choices: an ord typed into a prompt, a file or directory
 * chooser, or a BQL query builder. Each command returns without navigating when the user cancels
 * with a null result, and otherwise hyperlinks the shell to the chosen ord. The choosers and the
 * query builder are cached on the shell and reused across calls.
 */
package com.tridium.workbench.shell;

import com.tridium.ui.theme.Theme;
import com.tridium.workbench.bql.builder.BBqlQueryBuilder;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.InvalidOrdBaseException;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;

/**
 * OpenUtil is the static utility for shell commands
 * related to launching navigation views.
 */
public class OpenUtil
{
  public static void openOrd(BNiagaraWbShell shell)
    throws Exception
  {
    String curOrd = shell.getActiveOrd().toString();

    // The prompt starts with the active ord so it can be edited in place.
    String s = BDialog.prompt(shell,
      UiLexicon.bajaui().getText("commands.open.ord.label"), curOrd, 70);

    if (s == null) return;

    shell.hyperlink(BOrd.make(s));
  }

  public static void openFile(BNiagaraWbShell shell)
    throws Exception
  {
    // Created once per shell and reused, so the chooser keeps its state between opens.
    if (shell.fileChooser == null)
      shell.fileChooser = BFileChooser.makeOpen(shell);

    BOrd ord = shell.fileChooser.show();

    if (ord == null) return;

    shell.hyperlink(ord);
  }

  public static void openDir(BNiagaraWbShell shell)
    throws Exception
  {
    if (shell.dirChooser == null)
      shell.dirChooser = BDirectoryChooser.make(shell);

    BOrd ord = shell.dirChooser.show();

    if (ord == null) return;

    shell.hyperlink(ord);
  }

  public static void openQuery(BNiagaraWbShell shell)
    throws Exception
  {
    BObject rootObj = null;
    try
    {
      OrdTarget root = shell.getActiveOrdTarget();
      if (root == null)
      {
        makeErrorDisplay(shell);
        return;
      }
      rootObj = root.get();
      // The builder is rooted at the station's slot root resolved against the active ord,
      // replacing the value from root.get(); an active ord with no station base is expected to
      // throw InvalidOrdBaseException here.
      OrdTarget newroot = BOrd.make(shell.getActiveOrd(), "station:|slot:/").resolve();
      rootObj = newroot.get();

    }
    catch (Exception e)
    {
      // an invalid ord base is expected here, only other failures are logged
      if (!(e instanceof InvalidOrdBaseException))
      {
        e.printStackTrace();
      }

      makeErrorDisplay(shell);
      return;
    }

    // Built once with the root found on this call; later calls reuse it until makeErrorDisplay
    // clears it.
    if( shell.bqlBuilder == null )
      shell.bqlBuilder = new BBqlQueryBuilder( rootObj, BOrd.NULL );

    BOrd ord = shell.bqlBuilder.open(shell);

    if (ord == null) return;

    shell.hyperlink(ord);
  }

  /**
   * Show an error dialog explaining that a query cannot be opened.
   */
  public static void makeErrorDisplay(BNiagaraWbShell shell)
  {
    BGridPane centerPane = new BGridPane(1);
    centerPane.setRowGap(2);

    BLabel text1= new BLabel( OpenUtil.lex.getText("open.query.line1"), Theme.widget().getBoldText());
    BLabel text2 = new BLabel( lex.getText("open.query.line2"));

    centerPane.add( null, text1 );
    centerPane.add( null, text2 );

    BGridPane pane = new BGridPane(2);

    pane.setColumnGap(5);

    BLabel icon = new BLabel(BImage.make("module://icons/x32/error.png"));

    pane.add(null,icon);
    pane.add(null, centerPane);

    BDialog.open(shell, "Error", new BBorderPane(pane), BDialog.OK);
    // Clearing the cached builder makes the next openQuery build a new one against the then-active
    // ord.
    shell.bqlBuilder = null;
  }

  static Lexicon lex = Lexicon.make("workbench");

}
