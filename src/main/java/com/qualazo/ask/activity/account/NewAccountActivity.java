/*
 * Declares an empty public class with no fields, methods or declared supertype.
 */
package com.qualazo.ask.activity.account;

public class NewAccountActivity {
}
