// Stand-in for the framework's error whose message is a lexicon key of a module (with arguments).
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableRuntimeException
  extends BajaRuntimeException
{
  public LocalizableRuntimeException(String module, String key, Object[] args)
  {
    super(Lexicon.make(module).getText(key, args));
    this.key = key;
  }

  public String getKey() { return key; }

  private final String key;
}
