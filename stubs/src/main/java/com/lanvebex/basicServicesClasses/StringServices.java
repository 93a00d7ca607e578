// Stand-in for the host platform's class: string services for the attributes tab's modelers.
package com.lanvebex.basicServicesClasses;

import java.util.ArrayList;
import java.util.List;

public class StringServices
{
  /** The characters of chars found in the values, each once when distinct. */
  public static List<Character> commonChars(String chars, List<String> values, boolean distinct)
  {
    List<Character> found = new ArrayList<>();
    for (String value : values)
    {
      for (char c : value.toCharArray())
      {
        if (chars.indexOf(c) >= 0 && !(distinct && found.contains(c)))
        {
          found.add(c);
        }
      }
    }
    return found;
  }
}
