/*
 * Reads, rewrites and unpacks jar archives with the standard java.util.jar classes. Adding files
 * and copying a manifest both go through one private rewrite. It streams the kept old entries and
 * then the new files into a sibling "<jar>.new" file, and afterwards moves that file over the
 * original. The target jar is therefore replaced only after the whole new archive has been
 * written. Extraction copies each file entry under a given folder and creates parent folders as
 * needed.
 */
package translation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class ABSUtilJar {

	// "/res/app.jar" gives "app".
	public static String getJarName(String jarPath) {
		String name = new File(jarPath).getName();
		// The ".jar" test ignores case, so "App.JAR" also loses its last four characters; any
		// other name is returned whole.
		return name.toLowerCase().endsWith(".jar") ? name.substring(0, name.length() - 4) : name;
	}

	public static boolean hasManifest(String jarPath) throws IOException {
		// A missing path or a folder yields false before JarFile is opened, so an absent jar is
		// not reported as an IOException.
		if (!new File(jarPath).isFile())
			return false;
		try (JarFile jar = new JarFile(jarPath)) {
			return jar.getManifest() != null;
		}
	}

	public static void copyManifestFromJar(String sourceJarPath, String destinationJarPath) throws IOException {
		Manifest manifest;
		try (JarFile jar = new JarFile(sourceJarPath)) {
			manifest = jar.getManifest();
		}
		// With an empty file list, the destination's own entries are copied unchanged and only its
		// manifest is swapped. If the source has no manifest, the destination ends up with none,
		// because its old manifest entry is always dropped during the rewrite.
		rewriteJar(destinationJarPath, manifest, new ArrayList<>());
	}

	public static void updateJar(String jarPath, String fileName) throws IOException {
		updateJarWithFiles(jarPath, List.of(fileName));
	}

	// Puts the files at the root of the jar, replacing entries of the same name; the jar is created when missing.
	public static void updateJarWithFiles(String jarPath, List<String> fileNames) throws IOException {
		Manifest manifest = null;
		// The existing manifest is read first and handed to the rewrite, because the copy loop
		// skips the old manifest entry. Without this step, updating a jar would strip its
		// manifest.
		if (new File(jarPath).isFile()) {
			try (JarFile jar = new JarFile(jarPath)) {
				manifest = jar.getManifest();
			}
		}
		rewriteJar(jarPath, manifest, fileNames);
	}

	private static void rewriteJar(String jarPath, Manifest manifest, List<String> fileNames) throws IOException {
		File jarFile = new File(jarPath);
		File newJar = new File(jarPath + ".new");
		HashSet<String> names = new HashSet<>();
		// Only the last path component is kept, so "dir/x.properties" replaces the root entry
		// "x.properties". Two inputs with the same base name produce a second putNextEntry with
		// that name, which JarOutputStream rejects with a ZipException.
		fileNames.forEach(f -> names.add(new File(f).getName()));
		try (JarOutputStream out = manifest != null ? new JarOutputStream(new FileOutputStream(newJar), manifest)
				: new JarOutputStream(new FileOutputStream(newJar))) {
			if (jarFile.isFile()) {
				try (JarFile jar = new JarFile(jarFile)) {
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						JarEntry entry = entries.nextElement();
						// Entries named like a new file are skipped so that the new content wins.
						// The manifest entry and the "META-INF/" entry are skipped whatever their
						// case; when a manifest is passed in, the JarOutputStream constructor has
						// already written it.
						if (names.contains(entry.getName()) || entry.getName().equalsIgnoreCase(JarFile.MANIFEST_NAME)
								|| entry.getName().equalsIgnoreCase("META-INF/"))
							continue;
						// A fresh JarEntry carries only the name, so the old entry's time, comment
						// and extra fields are not copied.
						out.putNextEntry(new JarEntry(entry.getName()));
						try (InputStream in = jar.getInputStream(entry)) {
							in.transferTo(out);
						}
					}
				}
			}
			for (String fileName : fileNames) {
				out.putNextEntry(new JarEntry(new File(fileName).getName()));
				try (InputStream in = new FileInputStream(fileName)) {
					in.transferTo(out);
				}
			}
		}
		// The move runs only after the output stream has closed. An exception earlier leaves the
		// original jar as it was and a partial ".new" file beside it.
		Files.move(newJar.toPath(), jarFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void extractJar(String jarPath, String folder) throws IOException {
		try (JarFile jar = new JarFile(jarPath)) {
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				if (entry.isDirectory())
					continue;
				// Parents are created for every file entry because a jar need not list directory
				// entries before its files; REPLACE_EXISTING overwrites files left by an earlier
				// extraction.
				target.getParentFile().mkdirs();
				try (InputStream in = jar.getInputStream(entry)) {
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
