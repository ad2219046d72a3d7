// Stand-in for the framework's error whose text is a lexicon key of a module.
package javax.baja.sys;

import javax.baja.util.Lexicon;

/**
 * Stand-in for the framework's error whose text is a lexicon key of a module (the key, with its
 * arguments, is the message here).
 */
public class LocalizableException
  extends Exception
{
  public LocalizableException(String module, String key) { this(module, key, null, null); }
  public LocalizableException(String module, String key, Object[] args) { this(module, key, args, null); }
  public LocalizableException(String module, String key, Throwable cause) { this(module, key, null, cause); }
  public LocalizableException(String module, String key, Object[] args, Throwable cause)
  {
    super(args == null ? Lexicon.make(module).getText(key) : Lexicon.make(module).getText(key, args), cause);
  }
  public LocalizableException(Lexicon lex, String key) { super(lex.getText(key)); }
}
