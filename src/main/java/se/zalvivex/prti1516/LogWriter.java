package se.zalvivex.prti1516;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
  * An implementation of the <CODE>LogSink</CODE> interface used to
  * write log data to a local file.
  *
  */
class LogWriter implements LogSink
{
    private PrintWriter writer = null;

    /**
     * FileWriter without append truncates any existing file. An IOException from opening reaches
     * the caller.
     */
    LogWriter(String fileName) throws IOException
    {
        writer =
            new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
    }

    public void printLine(String string)
    {
        writer.println(string);
    }

    public void print(String string)
    {
        writer.print(string);
    }

    public void printObject(Object object)
    {
        writer.println(object);
    }

    /**
     * Closing flushes the buffer and releases the file. Prints after this are not written.
     */
    public void flush()
    {
        writer.close();
    }
}
