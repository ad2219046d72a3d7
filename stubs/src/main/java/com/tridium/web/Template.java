// Stand-in for the web host's page templates: a template file's "$name" and "${name}" take the values given.
package com.tridium.web;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;

public final class Template
{
  private Template() { }

  /** The text of the template file the ord names; kept after the first read if cache is set. */
  public static String process(BOrd ord, boolean cache) throws IOException
  {
    String text = cache ? texts.get(ord.toString()) : null;
    if (text != null) return text;
    try (InputStream in = ((BIFile)ord.get()).getInputStream())
    {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    if (cache) texts.put(ord.toString(), text);
    return text;
  }

  /** The template with each "$name" or "${name}" of the map replaced by its value. */
  public static String process(Map<String, String> values, String template)
  {
    Matcher m = VAR.matcher(template);
    StringBuffer out = new StringBuffer();
    while (m.find())
    {
      String name = m.group(1) != null ? m.group(1) : m.group(2);
      String v = values.get(name);
      m.appendReplacement(out, Matcher.quoteReplacement(v != null ? v : m.group()));
    }
    return m.appendTail(out).toString();
  }

  private static final Pattern VAR = Pattern.compile("\\$\\{(\\w+)\\}|\\$(\\w+)");
  private static final Map<String, String> texts = new ConcurrentHashMap<>();
}
