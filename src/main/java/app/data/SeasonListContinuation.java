/*
 * Does the same for StringCipher.syncList: it stores the resumed result, sets the sign bit of
 * state, and re-enters syncList with null arguments and itself as the continuation.
 */
package app.data;

import b8.StringCipher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class SeasonListContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public List list;
   public AnimeDao owner;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return StringCipher.syncList(null, null, this);
   }

   protected SeasonListContinuation() {
      super(null);
   }
}
