// Stand-in for the framework's object resolution descriptor.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "scheme:body" queries joined by '|'. station: resolves to the local station, slot: walks
 * components, view: names the view asked for, file: the files of this machine, module: files in
 * modules, service: a running service by its type, platform: the local platform daemon's session;
 * other schemes resolve through a registered resolver.
 */
public final class BOrd
  extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String s) { return s == null || s.trim().isEmpty() || s.trim().equals("null") ? NULL : new BOrd(s.trim()); }

  /** The child relative to the base, normalized. */
  public static BOrd make(BOrd base, String child) { return make(base, make(child)); }

  public static BOrd make(OrdQuery q) { return make(q.toString()); }

  public static BOrd make(BOrd base, OrdQuery child) { return make(base, make(child)); }

  public static BOrd make(BOrd base, BOrd child)
  {
    if (base == null || base.isNull()) return child.normalize();
    if (child.isNull()) return base;
    return make(base.s + "|" + child.s).normalize();
  }

  public static BOrd make(OrdQuery[] queries) { return make(queries, 0, queries.length); }

  public static BOrd make(OrdQuery[] queries, int from, int to)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < to; i++) sb.append(sb.length() > 0 ? "|" : "").append(queries[i]);
    return make(sb.toString());
  }

  /** The part of an ord that names its session (up to the session query). */
  public static BOrd toSession(BOrd ord)
  {
    OrdQuery[] q = ord.parse();
    for (int i = q.length - 1; i >= 0; i--) if (q[i].isSession()) return make(q, 0, i + 1);
    return NULL;
  }

  /** The session an object is in (a component's station session), or null. */
  public static BISession toSession(BObject obj)
  {
    if (obj instanceof BISession) return (BISession)obj;
    return obj instanceof BComponent ? ((BComponent)obj).getSession() : null;
  }

  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return this == NULL; }

  public OrdQuery[] parse()
  {
    if (isNull()) return new OrdQuery[0];
    List<OrdQuery> out = new ArrayList<>();
    for (String part : s.split("\\|"))
    {
      int c = part.indexOf(':');
      if (c < 0) throw new SyntaxException("invalid ord query: " + part);
      out.add(OrdQuery.make(part.substring(0, c).trim(), part.substring(c + 1)));
    }
    return out.toArray(new OrdQuery[0]);
  }

  /** A host drops what came before; a session keeps only the host; a path drops a view before it and merges with a path; a view replaces a view. */
  public BOrd normalize()
  {
    List<OrdQuery> out = new ArrayList<>();
    for (OrdQuery q : parse())
    {
      OrdQuery last = out.isEmpty() ? null : out.get(out.size() - 1);
      if (q.isHost()) out.clear();
      else if (q.isSession())
      {
        int host = -1;
        for (int i = 0; i < out.size(); i++) if (out.get(i).isHost()) host = i;
        out.subList(host + 1, out.size()).clear();
      }
      else if (q instanceof Path)
      {
        while (last instanceof ViewQuery) { out.remove(out.size() - 1); last = out.isEmpty() ? null : out.get(out.size() - 1); }
        if (q instanceof SlotPath && last instanceof SlotPath) { out.set(out.size() - 1, ((SlotPath)last).merge((SlotPath)q)); continue; }
      }
      else if (q instanceof ViewQuery && last instanceof ViewQuery) out.remove(out.size() - 1);
      out.add(q);
    }
    return make(out.toArray(new OrdQuery[0]));
  }

  /** The ord without its host and session part. */
  public BOrd relativizeToSession()
  {
    OrdQuery[] q = parse();
    for (int i = q.length - 1; i >= 0; i--) if (q[i].isSession()) return make(q, i + 1, q.length);
    return this;
  }

  public BObject get() { return resolve().get(); }

  public BObject get(BObject base) { return resolve(base).get(); }

  public OrdTarget resolve() { return resolve(null); }

  /** Resolves in the context: its user is the one whose permissions the target answers. */
  public OrdTarget resolve(BObject base, javax.baja.sys.Context cx) { OrdTarget t = resolve(base); t.cx = cx; return t; }

  public OrdTarget resolve(BObject base)
  {
    BObject cur = base;
    String view = null;
    for (OrdQuery q : parse())
    {
      switch (q.getScheme())
      {
        case "local":
          cur = null;
          break;
        case "ip":
          cur = BIpHost.make(q.getBody());
          break;
        case "station":
          if (cur instanceof BComponent && ((BComponent)cur).getStation() != null) { cur = ((BComponent)cur).getStation(); break; }
          if (cur != null) throw new InvalidOrdBaseException("station: needs a host, not " + cur.getType());
          if (Sys.getStation() == null) throw new InvalidOrdBaseException("no station in this space");
          cur = Sys.getStation();
          break;
        case "slot":
          cur = walk(cur, (SlotPath)q);
          break;
        case "file":
          cur = javax.baja.file.BLocalFile.make(((FilePath)q).toFile());
          break;
        case "module":
          cur = javax.baja.file.BModuleFile.make(q.getBody());
          break;
        case "platform":
          cur = com.tridium.platform.daemon.LocalSessionUtil.getLocalSession();
          break;
        case "service":
          cur = Sys.getService(Sys.getType(q.getBody()));
          break;
        case "tool":
          cur = javax.baja.workbench.tool.BWbTool.forType(q.getBody());
          break;
        case "bog":
          cur = ((com.tridium.file.types.bog.BBogFile)cur).open().getRootComponent();
          break;
        case "bql":
          cur = com.tridium.bql.BqlQuery.resolve(cur, q.getBody());
          break;
        case "view":
          view = ((ViewQuery)q).getViewId();
          break;
        default:
          BiFunction<BObject, OrdQuery, BObject> r = schemes.get(q.getScheme());
          if (r == null) throw new UnresolvedException("unknown ord scheme " + q.getScheme() + " in " + this);
          cur = r.apply(cur, q);
      }
    }
    if (cur == null) throw new UnresolvedException(toString());
    return new OrdTarget(this, cur, view);
  }

  private BObject walk(BObject base, SlotPath p)
  {
    BComplex c;
    if (base == null && Sys.getStation() != null && p.isAbsolute()) c = Sys.getStation();
    else if (base instanceof BComplex) c = (BComplex)base;
    else throw new InvalidOrdBaseException("slot: needs a component, not " + base);
    if (p.isAbsolute()) while (c.getParent() != null) c = c.getParent();
    BValue v = c;
    for (String n : p.getNames())
    {
      if (n.equals("..")) { v = ((BComplex)v).getParent(); continue; }
      if (!(v instanceof BComplex) || ((BComplex)v).getProperty(n) == null) throw new UnresolvedException("no slot " + n + " in " + this);
      v = ((BComplex)v).get(n);
    }
    return v;
  }

  /** The host registers a resolver for each further scheme it serves (file:, module:, ...). */
  public static void registerScheme(String scheme, BiFunction<BObject, OrdQuery, BObject> resolver) { schemes.put(scheme, resolver); }

  public String encodeToString() { return s; }

  public BObject decodeFromString(String s) { return make(s); }

  public String toString() { return s; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private static final Map<String, BiFunction<BObject, OrdQuery, BObject>> schemes = new ConcurrentHashMap<>();

  private final String s;
}
