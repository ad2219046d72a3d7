package com.tridium.clientCertAuth;

import javax.baja.sys.Context;
import javax.baja.util.LexiconModule;

/**
 * ClientCertAuthException controls handling for clientCert Authentication
 * exceptions.
 *
 */
public class ClientCertAuthException extends Exception
{
  ////////////////////////////////////////////////////////////////
  // Constructors and Initialization
  ////////////////////////////////////////////////////////////////

  /**
   * Constructor: ClientCertAuthException is initialized.
   *
   * @param detailedMessage Detailed error message
   * @param userMessage Condensed error message for the user
   */
  public ClientCertAuthException(String detailedMessage, String userMessage)
  {
    super(detailedMessage);
    this.userMessage = userMessage;
  }

  /**
   * Constructor: ClientCertAuthException is initialized.
   *
   * @param detailedMessage Detailed error message
   */
  public ClientCertAuthException(String detailedMessage)
  {
    super(detailedMessage);
    this.userMessage = null;
  }

  /**
   * Constructor: ClientCertAuthException is initialized.
   *
   * @param detailedMessage Detailed error message
   * @param userMessage Condensed error message for the user
   * @param cause The original cause of the exception
   */
  public ClientCertAuthException(String detailedMessage, String userMessage, Throwable cause)
  {
    super(detailedMessage, cause);
    this.userMessage = userMessage;
  }

  /**
   * Constructor: ClientCertAuthException is initialized.
   *
   * @param detailedMessage Detailed error message
   * @param cause The original cause of the exception
   */
  public ClientCertAuthException(String detailedMessage, Throwable cause)
  {
    super(detailedMessage, cause);
    this.userMessage = null;
  }

  ////////////////////////////////////////////////////////////////
  // Error Messages
  ////////////////////////////////////////////////////////////////

  /**
   * getDetailedErrorMessage is how this exception is reported to the logs.
   *
   * @return The detailed Error message associated with this exception.
   */
  public String getDetailedErrorMessage()
  {
    // The detailed message is the one passed to the superclass, so it is identical to
    // getMessage().
    return getMessage();
  }

  /**
   * getUserErrorMessage is how this exception is reported to the user.
   *
   * @return the condensed error message for users.
   */
  public String getUserErrorMessage(Context cx)
  {
    // A non-null user message is returned as given, so the context is not applied to it and it is
    // not looked up in the lexicon.
    if (userMessage != null)
    {
      return userMessage;
    }

    // Only reached when no user message was supplied, giving the user a generic text localized for
    // the given context.
    return LEX.getText("clientCertAuth.exception.generic", cx);
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private static final LexiconModule LEX =
          LexiconModule.make(ClientCertAuthException.class);
  /**
   * Set by every constructor; null means getUserErrorMessage falls back to the generic lexicon
   * text.
   */
  private final String userMessage;
}
