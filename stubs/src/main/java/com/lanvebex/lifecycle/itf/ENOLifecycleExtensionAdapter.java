// Stand-in for the host platform's class: what the lifecycle framework calls around a command.
package com.lanvebex.lifecycle.itf;

import matrix.db.Context;

public abstract class ENOLifecycleExtensionAdapter
{
  public abstract String Preprocess(Context context, String commandName, boolean dryRun, CompletionObject completion);

  public abstract String Beforeprocess(Context context, String commandName, boolean dryRun, CompletionObject completion);

  public abstract String Postprocess(Context context, String commandName, boolean dryRun, CompletionObject completion);

  public abstract boolean isValidType(Context context, String type);
}
