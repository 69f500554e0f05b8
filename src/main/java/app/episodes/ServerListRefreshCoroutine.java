/*
 * Coroutine body that picks the next server link for ServerListFragment and hands it to
 * confirmSelection. When nothing is left, it passes null, but only while hideProgress is set and
 * videoId and type are both non-null. All work happens under the fragment's monitor, and only when
 * pendingRequest is set. With autoSelect it steps to the link after the current selectedId in list
 * order, wrapping to the first. Without it, it ranks links by the order numbers recorded in
 * orderByVideoId and takes the first untried link, remembering it in selectedLinks.
 */
package app.episodes;

import com.calbetor.animapp.fragments.ServerListFragment;
import com.calbetor.animapp.helper.link.LinkModel;

import app.sort.SortComparator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerListRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final boolean autoSelect;
  public final ServerListFragment fragment;

  public ServerListRefreshCoroutine(ServerListFragment serverListFragment, boolean autoSelect, Continuation continuation) {
    super(2, continuation);
    this.fragment = serverListFragment;
    this.autoSelect = autoSelect;
  }

  public final Continuation create(Object obj, Continuation continuation) {
    return new ServerListRefreshCoroutine(this.fragment, this.autoSelect, continuation);
  }

  public final Object invoke(Object obj, Object obj2) {
    // invoke builds a fresh instance for the given continuation and runs its body at once. The
    // body never suspends, so Unit is returned directly.
    ServerListRefreshCoroutine coroutine = (ServerListRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  public final Object invokeSuspend(Object obj) {
    ResultKt.throwOnFailure(obj);
    ServerListFragment serverListFragment = this.fragment;
    boolean autoSelect = this.autoSelect;
    // Every field read and update below happens while holding the fragment's monitor.
    synchronized (serverListFragment) {
      // In cast mode only links that support casting are candidates.
      Object candidates;
      if (serverListFragment.castMode) {
        CopyOnWriteArrayList serverLinks = serverListFragment.serverLinks;
        ArrayList castLinks = new ArrayList();
        candidates = castLinks;
        for (Object next : serverLinks) {
          if (((ServerListFragment.ServerLinkModel) next).getLinkModel().getCastSupported()) {
            castLinks.add(next);
          }
        }
      } else {
        candidates = serverListFragment.serverLinks;
      }
      // The snapshot fixes the candidate list, so indexes computed below stay valid even if
      // serverLinks changes meanwhile.
      CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList((Collection) candidates);
      bo.a_2 logTree = bo.b_2.a;
      serverListFragment.serverLinks.size();
      copyOnWriteArrayList.size();
      Object[] objArr = new Object[0];
      logTree.getClass();
      bo.a_2.a(objArr);
      if (serverListFragment.pendingRequest != null) {
        // With no candidates, confirmSelection(null) is called only for a hideProgress fragment
        // with both videoId and type set; otherwise nothing happens.
        if (copyOnWriteArrayList.isEmpty() && serverListFragment.hideProgress) {
          if (!(serverListFragment.videoId == null || serverListFragment.type == null)) {
            serverListFragment.confirmSelection(null);
          }
        } else if (!copyOnWriteArrayList.isEmpty()) {
          // Position of the currently selected link, or -1.
          int indexOf = 0;
          Iterator it = copyOnWriteArrayList.iterator();
          while (true) {
            if (!it.hasNext()) {
              indexOf = -1;
              break;
            }
            int id = ((ServerListFragment.ServerLinkModel) it.next()).getLinkModel().getId();
            Integer num = serverListFragment.selectedId;
            if (num != null && id == num.intValue()) {
              break;
            }
            indexOf++;
          }
          if (autoSelect) {
            Integer num2 = serverListFragment.selectedId;
            // A positive selectedId gets the next order number, and nextSortIndex goes up by one.
            // The non-autoSelect path later reads these numbers as sort keys.
            if (num2 != null && num2.intValue() > 0) {
              ConcurrentHashMap sortIndices = serverListFragment.orderByVideoId;
              Integer selectedId = serverListFragment.selectedId;
              Intrinsics.checkNotNull(selectedId);
              sortIndices.put(selectedId, serverListFragment.nextSortIndex++);
            }
            // Example with 3 links: a selection at index 0 picks index 1, and a selection not in
            // the list (-1) picks index 0. A selection at the last index, 2, falls through to the
            // final branch and wraps to the first link.
            if (copyOnWriteArrayList.size() - 1 > indexOf) {
              serverListFragment.confirmSelection((ServerListFragment.ServerLinkModel) copyOnWriteArrayList.get(indexOf + 1));
            } else if (copyOnWriteArrayList.size() <= 1 && serverListFragment.selectedId != null) {
              if (copyOnWriteArrayList.size() == 1 && serverListFragment.selectedId != null && serverListFragment.hideProgress
                  && serverListFragment.videoId != null && serverListFragment.type != null) {
                serverListFragment.confirmSelection(null);
              }
            } else {
              serverListFragment.confirmSelection((ServerListFragment.ServerLinkModel) kotlin.collections.CollectionsKt.first(copyOnWriteArrayList));
            }
          } else {
            ArrayList sortedLinks = (ArrayList) kotlin.collections.CollectionsKt.toMutableList(copyOnWriteArrayList);
            for (ServerListFragment.ServerLinkModel serverLinkModel : (ArrayList<ServerListFragment.ServerLinkModel>) sortedLinks) {
              LinkModel linkModel = serverLinkModel.getLinkModel();
              Integer num3 = (Integer) serverListFragment.orderByVideoId.get(Integer.valueOf(serverLinkModel.getLinkModel().getId()));
              // A link with no recorded order gets sort key 0.
              linkModel.setSort(num3 == null ? 0 : num3.intValue());
            }
            if (sortedLinks.size() > 1) {
              // Sorting is skipped when there is only one link.
              kotlin.collections.CollectionsKt.sortWith(sortedLinks, new SortComparator(2));
            }
            // First link that is neither the current one nor already tried.
            Object obj2;
            Iterator it2 = sortedLinks.iterator();
            while (true) {
              if (!it2.hasNext()) {
                obj2 = null;
                break;
              }
              obj2 = it2.next();
              ServerListFragment.ServerLinkModel candidate = (ServerListFragment.ServerLinkModel) obj2;
              int id2 = candidate.getLinkModel().getId();
              Integer currentId = serverListFragment.selectedId;
              if ((currentId == null || id2 != currentId.intValue())
                  && !serverListFragment.selectedLinks.contains(Integer.valueOf(candidate.getLinkModel().getId()))) {
                break;
              }
            }
            ServerListFragment.ServerLinkModel serverLinkModel2 = (ServerListFragment.ServerLinkModel) obj2;
            if (serverLinkModel2 != null) {
              // Recording the id keeps this link from being offered again on later runs, so each
              // pass moves on to an untried link.
              serverListFragment.selectedLinks.add(Integer.valueOf(serverLinkModel2.getLinkModel().getId()));
              serverListFragment.confirmSelection(serverLinkModel2);
            } else if (serverListFragment.hideProgress && !(serverListFragment.videoId == null || serverListFragment.type == null)) {
              serverListFragment.confirmSelection(null);
            }
          }
        }
        bo.a_2 logTreeAfter = bo.b_2.a;
        copyOnWriteArrayList.size();
        Object[] objArr2 = new Object[0];
        logTreeAfter.getClass();
        bo.a_2.a(objArr2);
      }
    }
    return Unit.INSTANCE;
  }
}
