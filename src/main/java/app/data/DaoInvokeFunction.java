/*
 * Packs a DAO and a list into a one-argument function. When it is invoked with a continuation, it
 * passes all three to one of three StringCipher sync methods, chosen by kind.
 */
package app.data;

import b8.StringCipher;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class DaoInvokeFunction implements Function1 {
   public final int kind;
   public final List list;
   public final Object dao;

   @Override
   public final Object invoke(Object continuation) {
      int kind = this.kind;
      List list = this.list;
      Object dao = this.dao;
      // Kinds 0 and 1 cast dao to AnimeDao and other kinds cast it to SeasonDao, so a dao of the
      // wrong type fails with ClassCastException.
      switch (kind) {
         case 0:
            return StringCipher.syncListItems((AnimeDao) dao, list, (Continuation) continuation);
         case 1:
            return StringCipher.syncList((AnimeDao) dao, list, (Continuation) continuation);
         default:
            return StringCipher.syncSeasons((SeasonDao) dao, list, (Continuation) continuation);
      }
   }

   public DaoInvokeFunction(List list, int kind, Object dao) {
      this.kind = kind;
      this.dao = dao;
      this.list = list;
   }
}
