package com.lanvebex.parameter_ui;

import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * Labels and HTML pieces shared by the parameter programs; labels come from emxParameterStringResource.
 */
public class PlmParameterJPOServices
{
  private static final String _RSC_FILE = "emxParameterStringResource";

  /**
   * A value and the label that shows it.
   */
  public static class ValueNlsPair
  {
    private final String _value;
    private final String _nls;

    public ValueNlsPair(String value, String nls)
    {
      _value = value;
      _nls = nls;
    }
  }

  private static String _label(Context context, String key)
  {
    // The locale is taken from the session language on every call, so labels follow the current
    // user.
    return EnoviaResourceBundle.getProperty(context, _RSC_FILE, new Locale(context.getSession().getLanguage()), key);
  }

  /**
   * The label of TRUE or FALSE, whatever the case of the value.
   */
  public static String getBooleanNLS(Context context, String value)
  {
    // Only "true", in any case, gives the TRUE label; null, "1" or "yes" give FALSE.
    return _label(context, Boolean.parseBoolean(value) ? "emxParameter.Boolean.TRUE" : "emxParameter.Boolean.FALSE");
  }

  /**
   * The label of the dimension D of the interface DParameter; a dimension with no label shows its name.
   */
  public static String getDimensionNLS(Context context, String interfaceName)
  {
    // For example, "LENGTHParameter" gives "LENGTH"; a name without the suffix is used whole.
    String dimension = interfaceName.endsWith("Parameter") ? interfaceName.substring(0, interfaceName.length() - "Parameter".length()) : interfaceName;
    try
    {
      return _label(context, "emxParameter.Dimension." + dimension);
    }
    catch (MissingResourceException e)
    {
      return dimension;
    }
  }

  /**
   * The labels of the objective types Target, Minimize and Maximize.
   */
  public static StringList getObjectiveTypeRange(Context context)
  {
    // The labels always come in this order: Target, Minimize, Maximize.
    return StringList.create(_label(context, "emxParameter.Objective.Target"), _label(context, "emxParameter.Objective.Minimize"),
                             _label(context, "emxParameter.Objective.Maximize"));
  }

  /**
   * An HTML combo with one option per pair, the one whose value is selectedValue selected.
   */
  public static String buildCombo(Context context, String name, List<ValueNlsPair> pairs, String selectedValue, String extraAttributes, boolean disabled)
  {
    StringBuilder html = new StringBuilder("<select name=\"").append(_escapeHtml(name)).append("\"");
    if (null != extraAttributes && !extraAttributes.isEmpty())
    {
      // extraAttributes goes in unescaped, so it must already be attribute markup.
      html.append(" ").append(extraAttributes);
    }
    html.append(disabled ? " disabled>" : ">");
    for (ValueNlsPair pair : pairs)
    {
      html.append("<option value=\"").append(_escapeHtml(pair._value)).append("\"");
      // A null selectedValue selects nothing, and every pair with the matching value is selected.
      // A null pair value throws NullPointerException.
      html.append(pair._value.equals(selectedValue) ? " selected>" : ">");
      html.append(_escapeHtml(pair._nls)).append("</option>");
    }
    return html.append("</select>").toString();
  }

  private static String _escapeHtml(String text)
  {
    // & is replaced first so the entities added later are not escaped again: "<" becomes "&lt;",
    // not "&amp;lt;".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  /**
   * The text made safe inside a JavaScript string.
   */
  public static String escapeJavaScript(String text)
  {
    // The backslash is doubled first; done later, it would also double the backslashes added
    // before quotes and line breaks.
    return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
  }
}
