// Stand-in plumbing of the local platform daemon: a servlet that answers its requests with XML.
package com.tridium.platform.daemon;

import java.io.IOException;

public interface DaemonServlet
{
  /** The answer to "query" (name=value pairs joined by '&', URL-encoded) with the sent document. */
  String serve(String query, String content) throws IOException;

  /** The device reboots. */
  default void reboot() { }
}
