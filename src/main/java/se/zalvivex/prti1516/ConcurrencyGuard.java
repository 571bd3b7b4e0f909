/*
 * Holds one flag: begin sets it, finish clears it, and isComplete returns it.
 */
package se.zalvivex.prti1516;

class ConcurrencyGuard implements Phase
{
  boolean flag;
  public final void begin()
  {
    flag = true;
  }

  public final void finish()
  {
    flag = false;
  }

  public final boolean isComplete()
  {
    return flag;
  }
}
