/*
 * Exposes an action on the Sentience connector that reads the bundled PEM certificate from the
 * class loader, rejects it if it is outside its validity period, and returns its public key as
 * Base64 text; callers invoke the action, and the framework dispatches to the matching do method.
 */
package com.tridium.cloud.client;

import java.io.InputStream;
import java.util.Base64;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.cert.X509Certificate;

/**
 * BCertObject extracts the public key from the Prod Cert.
 *
 */
@NiagaraType(agent = @AgentOn(types = { "cloudSentienceConnector:SentienceConnectorImpl" }))
@NiagaraAction(name = "extractPublicKey", returnType = "baja:String")
public class BCertObject extends BComponent implements BIAgent {


    public BString doExtractPublicKey() throws Exception
    {
        X509Certificate cert;
        // The stream is closed as soon as the certificate is parsed, before validation.
        try (InputStream in = getClass().getClassLoader().getResource("Prod_Cert.pem").openStream())
        {
            cert = X509Certificate.getInstance(in);
        }
        // An expired or not-yet-valid certificate throws here, so no key is ever returned from it.
        cert.checkValidity();
        byte[] publicKeyBytes = cert.getPublicKey().getEncoded();
        return BString.make(Base64.getEncoder().encodeToString(publicKeyBytes));
    }

    ////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

    public static final Action extractPublicKey = newAction(0, null);

    // The framework's invoke runs doExtractPublicKey and hands back its result, which is cast to
    // BString.
    public BString extractPublicKey() { return (BString) invoke(extractPublicKey, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BCertObject.class);

}
