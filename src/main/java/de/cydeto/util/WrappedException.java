/*
 * Checked exception that can carry another exception next to its own message, and falls back to
 * that exception's message when it has none of its own.
 */
package de.cydeto.util;

@SuppressWarnings("serial")
public class WrappedException extends Exception
{
  private Exception exception;

  public WrappedException()
  {
    this.exception = null;
  }

  public WrappedException(String _strMessage)
  {
    super(_strMessage);
    this.exception = null;
  }

  public WrappedException(Exception _exception)
  {
    super (_exception.toString());
    this.exception = _exception;
  }

  public WrappedException(Exception _exception, String _strMessage)
  {
    super (_strMessage);
    this.exception = _exception;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Throwable#getMessage()
   */
  public String getMessage()
  {
    String strMessage = super.getMessage();
    // This applies when the two-argument constructor gets a null message. The one-argument
    // exception constructor already stores the exception's toString() text.
    if (strMessage == null && this.exception != null)
    {
      return exception.getMessage();
    }
    return strMessage;
  }

  public Exception getException()
  {
    return exception;
  }

}
