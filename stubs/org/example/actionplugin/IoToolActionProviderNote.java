/*
 * Stand-in for an action plug-in app: its "keep a note" action (one string parameter).
 */
package org.example.actionplugin;

public class IoToolActionProviderNote extends IoToolActionProvider {
}
