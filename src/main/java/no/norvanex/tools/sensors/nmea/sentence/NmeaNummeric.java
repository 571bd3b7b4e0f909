/*
 * Holds one NMEA field as a double and prints it with a fixed digit pattern and a '.' decimal
 * separator, whatever the default locale.
 */
package no.norvanex.tools.sensors.nmea.sentence;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NmeaNummeric extends NmeaDataType
{

   private double dataValue;
   /**
    * At least four integer digits and exactly two fraction digits, so 5.5 prints as "0005.50".
    */
   private final String numericFormat = "0000.00";
   private final DecimalFormat numFormat = new DecimalFormat(numericFormat);
   private final DecimalFormatSymbols decimalSymbol = new DecimalFormatSymbols();

   public double getDataValue()
   {
      return dataValue;
   }

   public void setDataValue(double dataValue)
   {
      this.dataValue = dataValue;
   }

   public void setDataValue(String dataValue)
   {
      // Text that does not parse leaves both the old value and notValid unchanged, because the
      // exception is swallowed.
      try
      {
         if (dataValue == "NoEntry")
         { notValid = true; } else { this.dataValue = Double.valueOf(dataValue);
         notValid = false; }
      } catch (Exception ignore)
      {
      }
   }

   @Override
   public String toString()
   {
      // Set on every call so the output never takes a comma from the default locale's symbols.
      decimalSymbol.setDecimalSeparator('.');
      numFormat.setDecimalFormatSymbols(decimalSymbol);
      String retVal;
      if (notValid)
      { retVal = ""; } else { retVal = numFormat.format(dataValue); }
      return retVal;
   }
}
