package com.tridium.clientCertAuth;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The module's log and its e-mail check.
 */
public final class ClientCertAuthUtils
{
  private ClientCertAuthUtils() {}

  public static final Logger log = Logger.getLogger("clientCertAuth");

  public static void log(Level level, String msg)
  {
    log.log(level, msg);
  }

  public static void log(Level level, String msg, Throwable t)
  {
    log.log(level, msg, t);
  }

  public static void log(Level level, Supplier<String> msg)
  {
    log.log(level, msg);
  }

  public static void log(Level level, Supplier<String> msg, Throwable t)
  {
    log.log(level, t, msg);
  }

  /**
   * True for one "@" with a name before it and a domain after it, and no white space; callers
   * cut the name off at the "@".
   */
  public static boolean isValidEmail(String email)
  {
    return email != null && EMAIL.matcher(email).matches();
  }

  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
}
