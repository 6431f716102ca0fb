package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// Loads a collision map and implements raycasts for collision detection with
// the table. Each cell with collision data stores an index into a table of
// 252 unit vectors, which gives the normal at the collision point.

final class CollisionMap {

	//! Width of the area covered by the map, in the coordinate system of the table
	private float width;
	
	//! Like above, but for height
	private float height;

	//! Width of collision map in number of cells
	private int columns;

	//! Height of collision map in number of cells
	private int rows;

	//! Bit-field of which cells contain collision information
	private byte cellMask[] = null;

	//! Offsets into \c cellData, indexed by row
	private int rowIndex[] = null;

	//! Pairs of unit vector index and column for the cells with collision data
	private byte cellData[] = null;

	//! Unit vectors pointing in different directions, indexed from cellData
	static private Vector2[] unitVectors = new Vector2[126*2];

	static {
		initUnitVectors();
	}

	//! Only used for raycasts - stored as a data member to avoid allocations.
	private Vector2 ray = new Vector2();

	/**
	 * Single shared map: every load() overwrites the fields, so a collider must reload before
	 * tracing if another map may have been loaded since.
	 */
	private static CollisionMap instance = new CollisionMap();

	static final CollisionMap getInstance() {
		return instance;
	}

	/**
	 * Initializes collision object
	 */
	public final boolean load(String fileName, float width, float height)
	{
		this.width = width;
		this.height = height;
		InputStream is = this.getClass().getResourceAsStream(fileName);
		if (is == null) return false;
		try {
			// All header values are 16-bit little-endian; bytes 52 and 18 read as 52 + 18*256 =
			// 4660.
			columns = readShort(is);
			rows = readShort(is);

			int length = readShort(is); //Length
			// One extra mask byte per row when the columns don't fill whole bytes
			int partialByte = (columns%8==0)?0:1;
			// Each row is padded to whole bytes; 20 columns and 10 rows give (2+1)*10 = 30 mask
			// bytes.
			int maskSize = (columns/8+partialByte)*rows;
			int indexSize = rows*2;
			// The length field covers the two-byte row offsets plus the cell pairs, so the pairs
			// take what is left.
			int vectors_data = length-indexSize;
			//Set memory for collision data (bit-field)
			if (cellMask == null || cellMask.length != maskSize) cellMask = new byte [maskSize];
			//Store offset to other components
			if (rowIndex == null || rowIndex.length != rows) rowIndex = new int [rows];
			//One byte per collision direction
			if (cellData == null || cellData.length != vectors_data) cellData = new byte[vectors_data];

			// The arrays are reused while a map has the sizes of the one before, so cellData ends
			// where the pair data ends.
			DataInputStream data = new DataInputStream(is);
			data.readFully(cellMask, 0, maskSize);

			for (int c=0;c<rows;c++)
			{
				rowIndex[c] = readShort(is);
			}

			data.readFully(cellData, 0, vectors_data);
		} catch (IOException E) {
			// A read error leaves the fields partly overwritten.
			return false;
		} finally {
			try {
				is.close();
			} catch (IOException E) {
				// The map is read, or its error already reported.
			}
		}
		return true;
	}

	/**
	 * Convert X value to column index
	 */
	private int toColumn(float x) {
		// The map is centred on the origin: x from -width/2 up to width/2 maps to columns
		// 0 up to columns-1. With 100 columns and width 4.2, x=0 gives column 50. Values outside
		// that range give out-of-range indices.
		return (int)Math.floor(columns * (x+0.5f*width) / width);
	}

	/**
	 * Convert Y value to row index
	 */
	private int toRow(float y) {
		return (int) Math.floor(rows * (y+0.5f*height) / height);
	}

	/**
	 * Convert cell column index and cell offset value to X value
	 */
	private float cellToX(int column, float offset) {
		// Offset 0 is the cell centre, and offsets are in cell units. With column 50 of 100 and
		// width 4.2: (50.5/100 - 0.5)*4.2 = 0.021.
		return ( (offset+0.5f+column)/columns - 0.5f) * width;
	}

	/**
	 * Convert cell row index and cell offset value to Y value
	 */
	private float cellToY(int row, float offset) {
		return ( (offset+0.5f+row)/rows - 0.5f) * height;
	}

	private boolean checkCell(int col, int row,
		int prevCol, int prevRow, int stepCol, int stepRow,
		Vector2 ray,
		Contact contact, 
		boolean endCell 
		) {
		// -1 means no mask bit, -2 means a mask bit but no stored pair, and 0 means a stored
		// normal.
		int state = cellState(col, row);
		switch (state) {
		case -1:
			return false;
		case -2:
			// Cell is marked but has no stored normal: derive one from the ray
			contact.normal.set(ray);
			contact.normal.negate();
			contact.normal.normalize();
			contact.point.x = cellToX(prevCol, 0);
			contact.point.y = cellToY(prevRow, 0);
			return true;
		case 0: // cell has a stored normal, handled below
		}

		Vector2 normal = findNormal(col, row);
		
		contact.normal.set(normal);
			// A normal facing along the ray puts the point inside the hit cell, 0.71 of a cell
			// along the normal. Otherwise the point is moved back 0.48 of a cell from the previous
			// cell along this step.
			if (Vector2.dot(normal, ray) >= 0) {
					contact.point.x = cellToX(col, 0.71f*normal.x);
					contact.point.y = cellToY(row, 0.71f*normal.y);
					return true;
			}
			else {
				contact.point.x = cellToX(prevCol, 0.48f*stepCol);
				contact.point.y = cellToY(prevRow, 0.48f*stepRow);
				return true;
			}
	}

	/**
	 * Find the first ray/collision map intersection.
	 * @param from Ray source
	 * @param to Ray destination
	 * @param contact Receives normal and point of the intersection
	 * @return Whether the ray hits a cell with collision data
	 */
	public final boolean trace(Vector2 from, Vector2 to, Contact contact) {
		// Shared scratch vector, so trace() must not run twice at once on the map.
		ray.set(to);
		ray.sub(from);

		// Move the ray into the coordinate system of the collision map cells
		int cellX1 = toColumn(from.x);
		int cellY1 = toRow(from.y);
		int cellX2 = toColumn(to.x);
		int cellY2 = toRow(to.y);
		
		// Find out which way to step while walking along the Line
		int dx = cellX2 - cellX1;
		int dy = cellY2 - cellY1;
		int biasCol = 0;
		int biasRow = 0;
		int prevCol = cellX1;
		int prevRow = cellY1;
		// Step taken in the current iteration only
		int stepCol = 0;
		int stepRow = 0;
		if (dx > 0) biasCol=+1;
		else if (dx < 0) biasCol=-1;
		if (dy > 0) biasRow=+1;
		else if (dy < 0) biasRow=-1;
		// Calculate Bresenham parameters
		int dl = (dx >= 0) ? dx : (-dx);
		int ds = (dy >= 0) ? dy : (-dy);
		// The primary axis is the one (x or y) with the higher component
		int primary = (dl > ds) ? dl : ds;
		// Set secondary axes to zero
		int dl2=0;
		int ds2=0;
		// Set target cell
		int targetX = cellX1;
		int targetY = cellY1;
		// Main loop. Walk along the Line while checking if each cell that is
		// crossed contains collision data.

		for (int i=0; i < primary; i++) {
			// Bresenham stepping: the main axis moves on every step, and the other axis moves when
			// its sum reaches primary. With dx=4 and dy=2, the row moves on steps 2 and 4.
			dl2 += dl;
			ds2 += ds;

			if (dl2 >= primary) {
				dl2 -= primary;
				prevCol = targetX;
				targetX += biasCol;
				stepCol = biasCol;
			}
			if (ds2 >= primary) {
				ds2 -= primary;
				prevRow = targetY;
				targetY += biasRow;
				stepRow = biasRow;
			}
			// We only consider cells inside the map.
			if (targetX >= 0 && targetY >= 0 && targetX < columns && targetY < rows) {
				boolean hit = checkCell(targetX, targetY, prevCol, prevRow, stepCol, stepRow, ray, contact, i == primary-1);
				if (hit) {
					return hit;
				}
			}
			// Cleared so that the next cell only sees the step of its own iteration.
			stepRow = 0;
			stepCol = 0;
		}

		return false;
	}

	/**
	 * Runs once when the class loads, before any trace. The 252 directions are 360/252 ≈ 1.43
	 * degrees apart.
	 */
	public static final void initUnitVectors() {
		for (int i = 0; i < unitVectors.length; i++) {
			float angle = i * 2.0f * (float) Math.PI / unitVectors.length;
			unitVectors[i] = new Vector2( (float) Math.cos(angle),
			                           (float) Math.sin(angle));
		}
	}
	
	private int toUnsigned(byte b) {
		// Maps bytes -128..-1 to 128..255.
		return (b<0)?255+b+1:b;
	}

	/**
	 * Returns unit vector associated with a collision map cell
	 */
	private Vector2 findNormal(int xi, int yi) {
		// Each entry is a (vector index, column) byte pair, so the gap between row offsets halved
		// is the number of entries in the row.
		int row_b = rowIndex[yi], collisions = 0;
		if (yi < rows-1)
			collisions = (rowIndex[yi+1]-row_b)/2;
		else
			collisions = (cellData.length-row_b)/2;

		for(int c=0;c < collisions;c++) {
			int vectorIndex = toUnsigned(cellData[row_b+c*2+0]);
			int column = toUnsigned(cellData[row_b+c*2+1]);
			// Returns the first pair whose column matches, or null if none does.
			if (column == xi) return unitVectors[vectorIndex];
		}
		return null;
	}

	private int cellState(int xi, int yi) {
		// Bit xi%8, lowest bit first, marks the cell.
		int state = (toUnsigned(cellMask[yi*((columns+7)/8)+xi/8]) & (1<<xi%8));
		//Check if selected cell contains collision data
		if (state == 0) return -1;
		//Find stored normal
		Vector2 normal = findNormal(xi, yi);
		return (normal==null)?-2:0;
	}

	/**
	 * Read a short value from the InputStream
	 */
	private int readShort(InputStream is) throws IOException {
		// Low byte first.
		int low = is.read();
		int hi = is.read() << 8;
		low = (low < 0) ? 256 - low : low;
		return low + hi;
	}

}
