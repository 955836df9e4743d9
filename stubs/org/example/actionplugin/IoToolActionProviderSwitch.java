/*
 * Stand-in for an action plug-in app: its "set a switch" action (one boolean parameter).
 */
package org.example.actionplugin;

public class IoToolActionProviderSwitch extends IoToolActionProvider {
}
