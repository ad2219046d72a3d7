// Stand-in for a user's earlier passwords.
package com.tridium.user;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for a user's earlier passwords, most recent first (kept as their SHA-256 hashes,
 * encoded joined by ",").
 */
public final class BPasswordHistory
  extends BSimple
{
  public static final BPasswordHistory DEFAULT = new BPasswordHistory(new ArrayList<>());

  private BPasswordHistory(List<String> hashes) { this.hashes = hashes; }

  /** This history with the password in front. */
  public BPasswordHistory add(String username, BPassword password)
  {
    List<String> h = new ArrayList<>(hashes);
    h.add(0, hash(username, password));
    return new BPasswordHistory(h);
  }

  /** True when the password is one of the last length passwords. */
  public boolean contains(String username, BPassword password, int length)
  {
    String h = hash(username, password);
    for (int i = 0; i < hashes.size() && i < length; i++) if (hashes.get(i).equals(h)) return true;
    return false;
  }

  private static String hash(String username, BPassword password)
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      return HexFormat.of().formatHex(md.digest((username + ":" + password.getValue()).getBytes(StandardCharsets.UTF_8)));
    }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  public String encodeToString() { return String.join(",", hashes); }

  public BObject decodeFromString(String s) { return new BPasswordHistory(s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(",")))); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordHistory.class);

  private final List<String> hashes;
}
