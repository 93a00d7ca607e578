// Stand-in for the host platform's class: a list of maps, one a table row.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

public class MapList extends ArrayList<Map<?, ?>>
{
}
