// Stand-in for the fox protocol's message: named string fields, written as "{name=value ...}".
package com.tridium.fox.message;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FoxMessage
{
  public void add(String name, String value) { fields.put(name, value); }

  public String getString(String name, String def) { String v = fields.get(name); return v == null ? def : v; }

  /**
   * Every field is written untyped, all on one line, unlike fox, which writes one typed field per
   * line, such as name=s:value.
   */
  public void writeValue(MessageWriter out) throws IOException
  {
    StringBuilder sb = new StringBuilder("{");
    for (Map.Entry<String, String> e : fields.entrySet())
      sb.append(sb.length() > 1 ? " " : "").append(e.getKey()).append('=').append(e.getValue());
    out.write(sb.append('}').toString());
  }

  private final Map<String, String> fields = new LinkedHashMap<>();
}
