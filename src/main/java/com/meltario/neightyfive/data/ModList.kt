/*
 * Names a list of mods as an ArrayList subtype with no added members.
 */
package com.meltario.neightyfive.data

class ModList : ArrayList<Mod>()
