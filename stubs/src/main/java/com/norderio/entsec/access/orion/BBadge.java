// Stand-in for the enterprise-security badge record.
package com.norderio.entsec.access.orion;

import com.norderio.entsec.photoID.orion.BPhotoIDTemplateRec;
import com.tridium.orion.OrionSession;

import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its credential data, its owner (a person record) and its photo ID template. "entsecref:/a/b"
 * ords resolve against a record: each name is a property, and a reference (an ord) on the way is
 * followed.
 */
public class BBadge
  extends BComponent
{
  public static final Property credential = newProperty(0, "", null);
  public static final Property facilityCode = newProperty(0, 0, null);
  public static final Property status = newProperty(0, "active", null);
  public static final Property issueDate = newProperty(0, BAbsTime.NULL, null);
  public static final Property expirationDate = newProperty(0, BAbsTime.NULL, null);
  /** The person record that holds the badge. */
  public static final Property owner = newProperty(0, BOrd.NULL, null);
  /** The photo ID template the badge is printed with; null when none is assigned. */
  public static final Property template = newProperty(0, BOrd.NULL, null);

  public BOrd getTemplate() { return (BOrd)get(template); }

  /** The template record of the badge, or null when it has none. */
  public BPhotoIDTemplateRec getTemplateRec(OrionSession session)
  {
    return getTemplate().isNull() ? null : new BPhotoIDTemplateRec(getTemplate());
  }

  static
  {
    BOrd.registerScheme("entsecref", (base, q) ->
    {
      BObject v = base;
      for (String n : q.getBody().split("/"))
      {
        if (n.isEmpty()) continue;
        if (v instanceof BOrd) v = ((BOrd)v).get();
        if (!(v instanceof BComplex) || ((BComplex)v).getProperty(n) == null) throw new UnresolvedException("entsecref:" + q.getBody());
        v = ((BComplex)v).get(n);
      }
      return v instanceof BOrd && !((BOrd)v).isNull() ? ((BOrd)v).get() : v;
    });
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadge.class);
}
