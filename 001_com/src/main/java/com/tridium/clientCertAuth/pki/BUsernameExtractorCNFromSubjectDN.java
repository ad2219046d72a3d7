package com.tridium.clientCertAuth.pki;

import com.tridium.clientCertAuth.ClientCertAuthException;
import com.tridium.clientCertAuth.ClientCertAuthUtils;
import com.tridium.crypto.core.cert.NX509Certificate;

import java.security.cert.X509Certificate;
import java.util.logging.Level;

import javax.baja.clientCertAuth.pki.BIUsernameExtractor;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

@NiagaraType
public class BUsernameExtractorCNFromSubjectDN extends BObject implements BIUsernameExtractor
{
////////////////////////////////////////////////////////////////
// BIUsernameExtractor Overrides
////////////////////////////////////////////////////////////////
  @Override
  public String extractUsernameFromCertificate(X509Certificate cert, Context cx) throws ClientCertAuthException
  {
    NX509Certificate nxCert = NX509Certificate.make(cert);
    RDN[] rdns = nxCert.getSubjectDN().getRDNs(BCStyle.CN);
    boolean isFailed = false;
    
    for (RDN rdn : rdns)
    {
      isFailed = false;
      try
      {
        return IETFUtils.valueToString(rdn.getFirst().getValue());
      }
      catch (Exception e)
      {
        ClientCertAuthUtils.log(Level.WARNING, "Error parsing certificate subject DN while looking for user name.");
        isFailed = true;
      }
    }
    
    if (isFailed)
    {
      ClientCertAuthUtils.log(Level.WARNING, "Error parsing certificate subject DN while looking for user name. Ignoring SANs.");
      Lexicon lex = Lexicon.make("clientCertAuth", cx);
      throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.exception.parsingSAN", new Object[] {lex.getText("pki.clientCertAuth.subjectDN")}));
    }
    
    return null;
  }

////////////////////////////////////////////////////////////////
// Type Information
////////////////////////////////////////////////////////////////
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUsernameExtractorCNFromSubjectDN.class);
}
