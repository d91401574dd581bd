/*
 * Keeps one shared list of chat listeners, each tagged with an integer group id and held only
 * through a weak reference, so registering does not keep a listener alive. Add and remove run
 * under the list's lock and first prune collected entries. The notify methods copy one group's
 * live listeners under that lock, then call one ChatListener callback on each copy outside it.
 * Listeners are matched by the hashCode captured when they were registered.
 */
package app.chat;

import com.galvivo.plugin.chat.MessageException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.chat2.ChatListener;
import app.chat2.ChatMessage;

public class ListenerHub {
	public class ListenerRef {
		public WeakReference<ChatListener> ref;
		public int hash;
		public int groupId;

		public ListenerRef(int groupId, WeakReference<ChatListener> ref) {
			this.groupId = -1;
			this.groupId = groupId;
			this.ref = ref;
			// The referent is read right after wrapping, so the listener passed in must be
			// non-null; this stored hash is what lookup and removal compare.
			this.hash = ref.get().hashCode();
		}
	}

	private List<ListenerRef> listeners;
	private static ListenerHub instance;

	/**
	 * Matches on stored hash alone, whatever the group; its only caller holds the list lock.
	 */
	private ChatListener findListener(ChatListener l) {
		for (int i = 0; i < listeners.size(); i++) {
			ListenerRef r = listeners.get(i);
			if (r.ref != null && r.hash == l.hashCode()) {
				return r.ref.get();
			}
		}
		return null;
	}

	/**
	 * Snapshot built under the list lock, so callers can iterate it without holding the lock.
	 */
	private List<ChatListener> listenersFor(int groupId) {
		List<ChatListener> arr = new ArrayList<ChatListener>();
		synchronized (listeners) {
			for (ListenerRef r : listeners) {
				if (r.groupId == groupId && r.ref != null
						&& r.ref.get() != null) {
					arr.add(r.ref.get());
				}
			}
		}
		return arr;
	}

	/**
	 * Callbacks run on the snapshot, so a listener that adds or removes listeners while being
	 * notified does not disturb this loop.
	 */
	private List<ChatListener> dispatch(int groupId, ListenerCallback callback) {
		List<ChatListener> l = listenersFor(groupId);
		for (int i = 0; i < l.size(); i++) {
			callback.invoke(l.get(i));
		}
		return l;
	}

	public  ListenerHub() {
		this.listeners = new ArrayList<ListenerRef>();		
	}

	private ListenerRef newListenerRef(int groupId, ChatListener l) {
		return new ListenerRef(groupId, new WeakReference<ChatListener>(l));
	}

	/**
	 * The second null check inside the class lock stops two threads that both saw null from each
	 * creating a hub.
	 */
	public static ListenerHub getInstance() {
		if (instance == null) {
			synchronized (ListenerHub.class) {
				if (instance == null) {
					instance = new ListenerHub();
				}
			}
		}
		return instance;
	}

	public void notifyJoinFailed(int groupId, final ChatMessage msg,
			final MessageException e) {
		dispatch(groupId, new ListenerCallback() {
			@Override
			public void invoke(ChatListener l) {
				l.onJoinFailed(msg, e);
			}
		});
	}

	/**
	 * The shown callers invoke this while already holding the list lock.
	 */
	public void removeCleared() {
		for (Iterator<ListenerRef> iterator = listeners.iterator(); iterator
				.hasNext();) {
			ListenerRef lRef = iterator.next();
			WeakReference<ChatListener> ref = lRef.ref;
			if (ref == null || ref.get() == null) {
				iterator.remove();
			}
		}
	}

	public void notifyError(int groupId, final MessageException e) {
		dispatch(groupId, new ListenerCallback() {
			@Override
			public void invoke(ChatListener l) {
				l.onError(e);
			}
		});
	}

	public void notifyConnected(int groupId) {
		dispatch(groupId, new ListenerCallback() {
			@Override
			public void invoke(ChatListener l) {
				l.onConnected();
			}
		});
	}

	public void notifyEvent(int groupId, final ChatMessage msg) {
		dispatch(groupId, new ListenerCallback() {
			@Override
			public void invoke(ChatListener l) {
				l.onMessageEvent(msg);
			}
		});
	}

	public void notifyUpdate(int groupId, final ChatMessage msg) {
		dispatch(groupId, new ListenerCallback() {
			@Override
			public void invoke(ChatListener l) {
				l.onReceived(msg);
			}
		});
	}

	public void notifyMessageSent(int groupId, final ChatMessage msg) {
		dispatch(groupId, new ListenerCallback() {
			@Override
			public void invoke(ChatListener l) {
				l.onMessageSent(msg);
			}
		});
	}

	public synchronized void removeListeners(int groupId) {
		synchronized (listeners) {
			removeCleared();
			for (Iterator<ListenerRef> iterator = listeners.iterator(); iterator
					.hasNext();) {
				ListenerRef r = iterator.next();
				if (r.groupId == groupId) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Skipped if any entry shares the hashCode in any group; for example, a listener registered
	 * for group 1 stays in group 1 when added again for group 2.
	 */
	public synchronized void addListener(int groupId, ChatListener ref) {
		synchronized (listeners) {
			removeCleared();
			ChatListener l = findListener(ref);
			if (l == null) {
				listeners.add(newListenerRef(groupId, ref));
			}
		}
	}

	/**
	 * Removes every entry whose stored hash equals this listener's hashCode, across all groups.
	 */
	public synchronized void removeListener(ChatListener ref) {
		synchronized (listeners) {
			removeCleared();
			ListenerRef r;
			for (Iterator<ListenerRef> iterator = listeners.iterator(); iterator
					.hasNext();) {
				r = iterator.next();
				if (r.hash == ref.hashCode()) {
					iterator.remove();
				}
			}
		}
	}

	public interface ListenerCallback {
		void invoke(ChatListener l);
	}
}
