package app.preview;

/**
 * Indented trace output for the form layout classes. A message prints only when its level is at
 * most the limit; each level adds one leading dash, as in ColumnLayout.logIndented.
 */
class Logger2
{
    private int limit = 0;

    public Logger2()
    {
    }

    public Logger2(int limit)
    {
        this.limit = limit;
    }

    public void log(String message, int indentLevel)
    {
        if (limit >= indentLevel)
        {
            for (int i = 0; i < indentLevel; i++)
            {
                message = "-" + message;
            }
            System.out.println(message);
        }
    }
}//Endclass Logger2
