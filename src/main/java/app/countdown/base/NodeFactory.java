/*
 * Maps type codes read from a stream to new nodes: Program.readFrom calls createEntry for each
 * rule kind and createCommand for each command kind.
 */
package app.countdown.base;

import app.events.Updatable;

public interface NodeFactory extends Updatable
{
   BaseEntry createEntry(int type);

   Instruction createCommand(int type);
}
