// Stand-in for the voice toolkit's contact content manager: its word list words carry the contact's name parts in
// their custom form.
package com.ixnotec.dragon.toolkit.grammar.content;

public class StructuredContactManager extends ContentManager {
}
