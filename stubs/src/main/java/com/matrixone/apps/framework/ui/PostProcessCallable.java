// Stand-in for the host platform's annotation: marks a program method that the web UI calls after an edit.
package com.matrixone.apps.framework.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PostProcessCallable
{
}
