// Stands in for NCalendar's CheckModel (library not served): how days are selected.
package com.necer.enumeration;

public enum CheckModel {
    /** One selected day; a new page selects today or its first day. */
    SINGLE_DEFAULT_CHECKED,
    /** Taps toggle days; any number may be selected. */
    MULTIPLE
}
