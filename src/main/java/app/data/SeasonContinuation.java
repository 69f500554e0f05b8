/*
 * Holds suspended state for StringCipher.syncListItems. On resumption it stores the result, sets
 * the sign bit of resultState, and re-enters that method with a null DAO and list, passing itself.
 */
package app.data;

import b8.StringCipher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeasonContinuation extends ContinuationImpl {
   public Object input;
   public int resultState;
   public AnimeDao owner;
   public Object value;
   public int index;

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      this.resultState |= Integer.MIN_VALUE;
      return StringCipher.syncListItems(null, null, this);
   }

   protected SeasonContinuation() {
      super(null);
   }
}
