/*
 * An empty class that declares no superclass, fields or methods.
 */
package com.solvonex.widgets.digipet.activity;

public class BattleOptionsActivity {
}
