/*
 * Declares a final class with no members in the ask package.
 */
package com.zalmevex.agilelabs.ask;

public final class AskConstants {
}
