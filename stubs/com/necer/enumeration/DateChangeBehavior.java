// Stands in for NCalendar's DateChangeBehavior (library not served): what changed the selection.
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK
}
