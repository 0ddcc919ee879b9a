package com.wm.dd.oracle.jdbc.base;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The texts of the driver's numbered messages, from the resource Messages.properties.
 */
public class BaseMessages
{
    private static BaseMessages defaultMessages;

    private ResourceBundle bundle;

    public BaseMessages(Locale locale)
    {
        bundle = ResourceBundle.getBundle("com.wm.dd.oracle.jdbc.base.Messages", locale);
    }

    /**
     * The messages of the default locale.
     */
    public static synchronized BaseMessages getDefault()
    {
        if (defaultMessages == null)
            defaultMessages = new BaseMessages(Locale.getDefault());
        return defaultMessages;
    }

    /**
     * The text of a message, its {0}, {1}... replaced by args, which may be null.
     */
    public String getMessage(int code, String[] args)
    {
        return MessageFormat.format(bundle.getString(String.valueOf(code)), (Object[]) args);
    }
}
