package com.tridium.clientCertAuth.pki;

import com.tridium.clientCertAuth.ClientCertAuthException;
import com.tridium.clientCertAuth.ClientCertAuthUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import javax.baja.clientCertAuth.pki.BIUsernameExtractor;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

import org.bouncycastle.asn1.x509.GeneralName;

@NiagaraType
public class BUsernameExtractorEmailAddressSan extends BObject implements BIUsernameExtractor
{
////////////////////////////////////////////////////////////////
// BIUsernameExtractor Overrides
////////////////////////////////////////////////////////////////
  @Override
  public String extractUsernameFromCertificate(X509Certificate cert, Context cx) throws ClientCertAuthException
  {
    try
    {
      Collection<List<?>> sans = cert.getSubjectAlternativeNames();
      if (sans != null)
      {
        boolean isFailed = false;
        
        for (List<?> san : sans)
        {
          int generalNameType = (int)san.get(0);
          
          if (generalNameType == GeneralName.rfc822Name)
          {
            isFailed = false;
            String fullEmail = (String)san.get(1);
            
            if (ClientCertAuthUtils.isValidEmail(fullEmail))
            {
              return fullEmail;
            }
            ClientCertAuthUtils.log(Level.WARNING, "Invalid Email Address: " + fullEmail);
            isFailed = true;
          }
        }
        
        if (isFailed)
        {
          Lexicon lex = Lexicon.make("clientCertAuth", cx);
          throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.exception.parsingSAN", new Object[] {lex.getText("pki.clientCertAuth.emailAddress")}));
        }
      }
    }
    catch (CertificateParsingException e)
    {
      ClientCertAuthUtils.log(Level.WARNING, "Error parsing certificate email address SANs while looking for user name. Ignoring SANs.");
      Lexicon lex = Lexicon.make("clientCertAuth", cx);
      throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.exception.parsingSAN", new Object[] {lex.getText("pki.clientCertAuth.emailAddress")}));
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
  public static final Type TYPE = Sys.loadType(BUsernameExtractorEmailAddressSan.class);
}
