// Stand-in for the framework's unchecked error whose text is a lexicon key of a module.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableRuntimeException
  extends BajaRuntimeException
{
  public LocalizableRuntimeException(String module, String key) { super(Lexicon.make(module).getText(key)); }
  public LocalizableRuntimeException(String module, String key, Throwable cause) { super(Lexicon.make(module).getText(key), cause); }
  public LocalizableRuntimeException(String module, String key, Object[] args) { super(Lexicon.make(module).getText(key, args)); }
  public LocalizableRuntimeException(String module, String key, Object[] args, Throwable cause) { super(Lexicon.make(module).getText(key, args), cause); }
}
