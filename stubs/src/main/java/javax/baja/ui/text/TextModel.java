// Stand-in for the framework's text of a text editor; textModified is called after each change.
package javax.baja.ui.text;

public class TextModel
{
  protected void textModified() { }

  void changed() { textModified(); }
}
